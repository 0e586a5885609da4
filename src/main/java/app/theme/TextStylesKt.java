/*
 * Builds o0_2 text styles from a color, a size from AppDimens, a weight from a0_2.b and a font
 * family made from a font resource. Medium styles use a0_2.b.b() with nat2_med, regular styles use
 * a0_2.b.c() with nat2_reg, and every call constructs a new o0_2. Each method ending in Default
 * replaces the arguments whose mask bit is set with fixed defaults, then calls the method it is
 * named after.
 */
package app.theme;

import com.calrelor.rewards.R;

import k2.o0_2;

import p2.a0_2;
import p2.k_2;
import p2.l_2;
import p2.p_2;

import v2.j_2;

public abstract class TextStylesKt {
    public static final o0_2 createMediumTextStyle(long color){
    long fontSize = AppDimens.INSTANCE.getTextSize32();
    a0_2 fontWeight = a0_2.b.b();
    k_2 fontFamily = l_2.a(p_2.b(R.font.nat2_med, null, 0, 0, 14, null));
        // The size is fixed at TextSize32. Callers that need another size use
        // createMediumTextStyleColored, which takes the size as an argument.
        return new o0_2(color, fontSize, fontWeight, null, null, fontFamily, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777176, null);
}


    public static o0_2 createMediumTextStyleDefault(long color, int mask, Object obj) { if ((mask & 1) != 0) { color = AppColors.INSTANCE.getColorPrimary(); } return createMediumTextStyle(color); }

    public static final o0_2 createMediumTextStyleColored(long color, long i){
        a0_2 fontWeight = a0_2.b.b();
        k_2 fontFamily = l_2.a(p_2.b(R.font.nat2_med, null, 0, 0, 14, null));
        return new o0_2(color, i, fontWeight, null, null, fontFamily, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777176, null);
}

    /**
     * A mask bit of value 1 swaps in getColorPrimary() for color, and a bit of value 2 swaps in
     * TextSize22 for fontSize. With mask 2 the given color is kept and the size becomes
     * TextSize22; with mask 3 both arguments are ignored; with mask 0 both pass through.
     */
    public static o0_2 createMediumTextStyleColoredDefault(long color, long fontSize, int mask, Object obj) { if ((mask & 1) != 0) { color = AppColors.INSTANCE.getColorPrimary(); } if ((mask & 2) != 0) { fontSize = AppDimens.INSTANCE.getTextSize22(); } return createMediumTextStyleColored(color, fontSize); }

    public static final o0_2 createMediumTextStyleWithOverflow(long color, long i){
    a0_2 fontWeight = a0_2.b.b();
    k_2 fontFamily = l_2.a(p_2.b(R.font.nat2_med, null, 0, 0, 14, null));
        // Differs from createMediumTextStyleColored in two arguments: the sixteenth is j_2.b.a()
        // instead of 0, and the last int is 16744408 instead of 16777176.
        return new o0_2(color, i, fontWeight, null, null, fontFamily, null, 0, null, null, null, 0, null, null, null, j_2.b.a(), 0, 0, null, null, null, 0, 0, null, 16744408, null);
}

    public static final o0_2 createRegularTextStyle(long color){
        long fontSize = AppDimens.INSTANCE.getTextSize18();
        a0_2 fontWeight = a0_2.b.c();
        k_2 fontFamily = l_2.a(p_2.b(R.font.nat2_reg, null, 0, 0, 14, null));
        // The regular styles differ only in size: TextSize18 here, TextSize16 in
        // createRegularTextStyleAlt and TextSize14 in createRegularCaptionStyle.
        return new o0_2(color, fontSize, fontWeight, null, null, fontFamily, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777176, null);
}

    public static o0_2 createRegularTextStyleDefault(long color, int mask, Object obj) { if ((mask & 1) != 0) { color = AppColors.INSTANCE.getColorPrimary(); } return createRegularTextStyle(color); }

    public static final o0_2 createRegularTextStyleAlt(long color){
    long fontSize = AppDimens.INSTANCE.getTextSize16();
    a0_2 fontWeight = a0_2.b.c();
    k_2 fontFamily = l_2.a(p_2.b(R.font.nat2_reg, null, 0, 0, 14, null));
        return new o0_2(color, fontSize, fontWeight, null, null, fontFamily, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777176, null);
}

    public static o0_2 createRegularTextStyleAltDefault(long color, int mask, Object obj) { if ((mask & 1) != 0) { color = AppColors.INSTANCE.getColorPrimary(); } return createRegularTextStyleAlt(color); }

    public static final o0_2 createRegularCaptionStyle(long color){
        long fontSize = AppDimens.INSTANCE.getTextSize14();
        a0_2 fontWeight = a0_2.b.c();
        k_2 fontFamily = l_2.a(p_2.b(R.font.nat2_reg, null, 0, 0, 14, null));
        return new o0_2(color, fontSize, fontWeight, null, null, fontFamily, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777176, null);
}

    public static o0_2 createRegularCaptionStyleDefault(long color, int mask, Object obj) { if ((mask & 1) != 0) { color = AppColors.INSTANCE.getColorPrimary(); } return createRegularCaptionStyle(color); }

    }
