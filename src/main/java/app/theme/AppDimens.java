/*
 * Holds fixed spacing and text size values as one shared instance behind a private constructor.
 * Each SpaceN field is h_2.f(N) stored as a float, and each TextSizeN field is w_2.f(N) stored as
 * a long. All of them are computed once, when the class is first initialized, and the getters only
 * return them. TextStylesKt reads its text sizes through INSTANCE, for example getTextSize32 for
 * its fixed medium style.
 */
package app.theme;

import w2.h_2;
import w2.w_2;

public final class AppDimens {
    /**
     * INSTANCE is created before any field below is assigned, because those fields are method
     * calls rather than constants. A constructor that read them would see 0f and 0L.
     */
    public static final AppDimens INSTANCE = new AppDimens();
    /**
     * The number in each name is the exact argument passed, so Space18 is h_2.f(18). Adding a size
     * means adding a field and a getter with matching numbers.
     */
    private static final float Space1 = h_2.f(1);
    private static final float Space2 = h_2.f(2);
    private static final float Space4 = h_2.f(4);
    private static final float Space6 = h_2.f(6);
    private static final float Space8 = h_2.f(8);
    private static final float Space10 = h_2.f(10);
    private static final float Space12 = h_2.f(12);
    private static final float Space14 = h_2.f(14);
    private static final float Space16 = h_2.f(16);
    private static final float Space18 = h_2.f(18);
    private static final float Space20 = h_2.f(20);
    private static final float Space24 = h_2.f(24);
    private static final float Space28 = h_2.f(28);
    private static final float Space30 = h_2.f(30);
    private static final float Space32 = h_2.f(32);
    private static final float Space36 = h_2.f(36);
    private static final float Space40 = h_2.f(40);
    private static final float Space42 = h_2.f(42);
    private static final float Space45 = h_2.f(45);
    private static final float Space48 = h_2.f(48);
    private static final float Space50 = h_2.f(50);
    private static final float Space60 = h_2.f(60);
    private static final float Space70 = h_2.f(70);
    private static final float Space74 = h_2.f(74);
    private static final float Space120 = h_2.f(120);
    private static final float Space245 = h_2.f(245);
    private static final float Space300 = h_2.f(300);
    private static final float Space350 = h_2.f(350);
    private static final float Space380 = h_2.f(380);
    /**
     * TextSize values are longs from w_2.f, not floats. A TextSize getter and the Space getter
     * with the same number therefore return different types and cannot be swapped without a
     * conversion.
     */
    private static final long TextSize18 = w_2.f(18);
    private static final long TextSize12 = w_2.f(12);
    private static final long TextSize14 = w_2.f(14);
    private static final long TextSize16 = w_2.f(16);
    private static final long TextSize20 = w_2.f(20);
    private static final long TextSize22 = w_2.f(22);
    private static final long TextSize24 = w_2.f(24);
    private static final long TextSize28 = w_2.f(28);
    private static final long TextSize32 = w_2.f(32);
    private static final long TextSize40 = w_2.f(40);
    private static final long TextSize64 = w_2.f(64);

    private AppDimens(){

    }

    /**
     * The getters are in no numeric order. Each returns its field as stored, without calling h_2.f
     * or w_2.f again.
     */
    public final float getSpace48() {
        return Space48;
    }

    public final float getSpace50() {
        return Space50;
    }

    public final float getSpace6() {
        return Space6;
    }

    public final long getTextSize64() {
        return TextSize64;
    }

    public final float getSpace70() {
        return Space70;
    }

    public final float getSpace74() {
        return Space74;
    }

    public final float getSpace8() {
        return Space8;
    }

    public final float getSpace10() {
        return Space10;
    }

    public final float getSpace12() {
        return Space12;
    }

    public final float getSpace120(){
        return Space120;
    }

    /**
     * getTextSize14 backs createRegularCaptionStyle in TextStylesKt, and getTextSize16 and
     * getTextSize18 back its other two regular styles.
     */
    public final long getTextSize14(){
        return TextSize14;
    }

    public final float getSpace16(){
        return Space16;
    }

    public final long getTextSize16(){
        return TextSize16;
    }

    public final float getSpace18(){
        return Space18;
    }

    public final long getTextSize18(){
        return TextSize18;
    }

    public final float getSpace2(){
        return Space2;
    }

    public final float getSpace20(){
        return Space20;
    }

    public final long getTextSize22(){
        return TextSize22;
    }

    public final float getSpace24(){
        return Space24;
    }

    public final float getSpace245(){
        return Space245;
    }

    public final long getTextSize24(){
        return TextSize24;
    }

    public final float getSpace28(){
        return Space28;
    }

    public final long getTextSize28(){
        return TextSize28;
    }

    public final float getSpace30(){
        return Space30;
    }

    public final float getSpace300(){
        return Space300;
    }

    public final float getSpace32(){
        return Space32;
    }

    public final long getTextSize32(){
        return TextSize32;
    }

    public final float getSpace350(){
        return Space350;
    }

    public final float getSpace36(){
        return Space36;
    }

    public final float getSpace380(){
        return Space380;
    }

    public final float getSpace4(){
        return Space4;
    }

    public final float getSpace42(){
        return Space42;
    }

    public final float getSpace45(){
        return Space45;
    }
}
