/*
 * Loads a Properties file from external storage once, in the constructor, and keeps it in memory.
 * readValue answers from memory, while writeValue and cleanValue change the in-memory set and then
 * rewrite the whole file. Whether storage is mounted is checked only at construction. If it was
 * not mounted then, every read returns null and every change is dropped with a log line for the
 * life of the object.
 */
package com.zenlelix.a;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key/value properties kept in a file on external storage under zenlelix_storage/&lt;package name&gt;/.
 */
public class StorageProperties {

    private File file;
    private boolean mounted;
    private Properties properties;

    public StorageProperties(String fileName, Context context) {
        InputStream inputStream;
        mounted = isMounted();
        if(mounted) {
            String packageName = context.getPackageName();
            inputStream = null;
            properties = new Properties();
            File storageDir = new File(Environment.getExternalStorageDirectory(), "zenlelix_storage");
            File packageDir = new File(storageDir, packageName);
            // A plain file with the folder's name is deleted and replaced by a directory, so the
            // path can hold the properties file; the package folder is treated the same way.
            if(!storageDir.exists()) {
                storageDir.mkdir();
            } else if(storageDir.isFile()) {
                storageDir.delete();
                storageDir.mkdir();
            }
            if(!packageDir.exists()) {
                packageDir.mkdir();
            } else if(packageDir.isFile()) {
                packageDir.delete();
                packageDir.mkdir();
            }
            file = new File(packageDir, fileName);
            try {
                // A missing file leaves the set empty; a load failure is only printed and keeps
                // whatever entries were read before it.
                if(file.exists()) {
                    inputStream = new BufferedInputStream(new FileInputStream(file));
                    properties.load(inputStream);
                }
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
            }
            finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch(IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
        } else {
            Log.v("error------->", "SDcard isn't exist");
        }
    }

    private boolean isMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null both when the key is absent and when storage was not mounted at construction.
     */
    public String readValue(String key) {
         String ret = null;
        if(mounted)
            ret = properties.getProperty(key);
        else
            Log.v("readValue------>", "error");
        return ret;
    }

    public void writeValue(String key, String value) {
        if(!mounted) {
            Log.v("writeProperties------>", "error");
            return;
        }
        OutputStream outputStream = null;
        try {
            // The in-memory value changes before the file is opened, so if opening or writing
            // fails, readValue still returns the new value though the file may not hold it.
            properties.setProperty(key, value);
            outputStream = new FileOutputStream(file);
            // store writes every entry, with a comment naming the key, over the file's previous
            // contents.
            properties.store(outputStream, "Update '" + key + "' value");
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
        finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                }
                catch(IOException ioException)
                {
                    ioException.printStackTrace();
                }
            }
        }
    }

    public void cleanValue(String key) {
        if(!mounted) {
            Log.v("cleanValue----->", "error");
            return;
        }
        OutputStream outputStream = null;
        try {
            // Removing a key that is not present still rewrites the whole file.
            properties.remove(key);
            outputStream = new FileOutputStream(file);
            properties.store(outputStream, "Delete " + key);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
        finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                }
                catch(IOException ioException)
                {
                    ioException.printStackTrace();
                }
            }
        }
    }

}
