package com.game.framework;

/**
 * A plug-in's type; its results go to the game through NativeInvoker.
 */
public interface InterfaceREC
{
}
