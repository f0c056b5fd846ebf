/*
 * Holds an animation mode plus a screen rectangle (left, top, width, height) taken from a view,
 * and passes them between Android components as a Parcelable. setView fills the rectangle, the
 * setters change single values, and the Parcel constructor and writeToParcel move the same five
 * ints in the same order.
 */
package com.lornenia.android.data.model.pojos.animation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AnimatorParams implements Parcelable {

    /**
     * Allowed values for mAnimationType; this class only stores and parcels them.
     */
    public static final int ANIMATE_ALL_TOGETHER = 1;
    public static final int ANIMATE_SEPARATED = 2;


    /**
     * Animation type
     * Default : ANIMATE_ALL_TOGETHER
     *
     * @see #ANIMATE_ALL_TOGETHER
     * @see #ANIMATE_SEPARATED
     */
    private int mAnimationType;
    private int mXValue;
    private int mYValue;
    private int mWidth;
    private int mHeight;


    /**
     * Mode defaults to ANIMATE_ALL_TOGETHER, and the rectangle starts at zero because int fields
     * default to 0.
     */
    public AnimatorParams() {
        this(ANIMATE_ALL_TOGETHER);
    }

    public AnimatorParams(int animationType) {
        mAnimationType = animationType;
    }

    /**
     * Replaces all four geometry fields, and a null view resets them to 0 rather than keeping old
     * values. getLocationOnScreen writes the view's top-left corner into loc, so a view at (40,
     * 120) sized 200x80 gives x=40, y=120, width=200, height=80.
     */
    public void setView(View view) {
        if (view != null) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            init(loc[0], loc[1], view.getWidth(), view.getHeight(), mAnimationType);
        } else {
            init(0, 0, 0, 0, mAnimationType);
        }
    }

    /**
     * setView passes in the current mAnimationType, so only the four geometry fields change in
     * practice.
     */
    private void init(int xValue, int yValue, int width, int height, int animationType) {
        this.mXValue = xValue;
        this.mYValue = yValue;
        this.mWidth = width;
        this.mHeight = height;
        this.mAnimationType = animationType;
    }


    public int getAnimationType() {
        return mAnimationType;
    }

    public void setAnimationType(int animationType) {
        this.mAnimationType = animationType;
    }

    public int getX() {
        return mXValue;
    }

    public void setX(int xValue) {
        this.mXValue = xValue;
    }

    public int getY() {
        return mYValue;
    }

    public void setY(int yValue) {
        this.mYValue = yValue;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every value.
     */
    protected AnimatorParams(Parcel in) {
        mAnimationType = in.readInt();
        mXValue = in.readInt();
        mYValue = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAnimationType);
        dest.writeInt(mXValue);
        dest.writeInt(mYValue);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }

    public static final Parcelable.Creator<AnimatorParams> CREATOR = new Parcelable.Creator<AnimatorParams>() {
        @Override
        public AnimatorParams createFromParcel(Parcel in) {
            return new AnimatorParams(in);
        }

        @Override
        public AnimatorParams[] newArray(int size) {
            return new AnimatorParams[size];
        }
    };


}
