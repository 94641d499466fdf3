// Stand-in for Minecraft's input constants: key codes are GLFW's.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** GLFW's code for no key. */
    public static final int UNKNOWN = -1;

    public enum Type {
        KEYSYM
    }
}
