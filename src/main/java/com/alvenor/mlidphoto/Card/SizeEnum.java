/*
 * Each constant holds a display name and a width and height in millimetres. Declaration order
 * matters: DataUtil falls back to the first constant, and the tests expect size dialog item i to
 * be constant i.
 */
package com.alvenor.mlidphoto.Card;

// The standard ID photo sizes, width and height in mm.
public enum SizeEnum {
    ONE_INCH("一寸", 25, 35),
    TWO_INCH("二寸", 35, 49),
    SMALL_ONE_INCH("小一寸", 22, 32),
    BIG_ONE_INCH("大一寸", 33, 48),
    SMALL_TWO_INCH("小二寸", 35, 45);

    private final String mName;
    private final int mWidth;
    private final int mHeight;

    SizeEnum(String name, int width, int height) {
        mName = name;
        mWidth = width;
        mHeight = height;
    }

    public String getName() {
        return mName;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
