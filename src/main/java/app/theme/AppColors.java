/*
 * Holds the app's fixed color values and one text field color set as a single shared instance
 * behind a private constructor. The static finals are computed once, when the class is first
 * initialized. Seven colors go through i0_2.d, while colorLight and colorDark are the raw
 * literals; textColor comes from g0_2.k and containerColor from g0_2.b.d(). defaultTextFieldColors
 * feeds textColor and containerColor into e0_2.a.d and returns its result.
 */
package app.theme;

import m1.g0_2;
import m1.i0_2;

import q0.d0_2;
import q0.e0_2;

import t0.l_2;
import t0.o_2;

public final class AppColors {
    /**
     * INSTANCE is created before the fields below are assigned. The constructor must not read
     * them, since the fields set through method calls would still be zero there.
     */
    public static final AppColors INSTANCE = new AppColors();
    private static final long colorLight = 0xFFFFD54FL;
    private static final long colorDark = 0xFFFFA000L;
    private static final long colorPrimary = i0_2.d(0xFF1C2B39L);
    private static final long colorSecondary = i0_2.d(0xFF333E48L);
    private static final long colorTertiary = i0_2.d(0xFFAC145AL);
    private static final long colorSurface = i0_2.d(0xFF2AD9E0L);
    private static final long colorOutline = i0_2.d(0xFF2EECF4L);
    private static final long colorBorder = i0_2.d(0xFF2DCCD3L);
    private static final long colorOnSurface = i0_2.d(0xFF671E75L);
    private static final long textColor = g0_2.k(g0_2.b.f(), 0.5f, 0f, 0f, 0f, 14, null);
    private static final long containerColor = g0_2.b.d();

    private AppColors() {
    }

    public final d0_2 defaultTextFieldColors(l_2 composer, int i){
        // This composer.e call is matched by composer.N before the return, and o_2.Q is matched by
        // o_2.P under the same o_2.H() test. A return or exception placed between them would skip
        // the closing calls.
        composer.e(-1325426635);
        if (o_2.H()){
            o_2.Q(-1325426635, i, -1, "com.calrelor.mpa.compose.res.Color.defaultTextFieldColors (Color.kt:24)");
        }
        // textColor fills argument slots five to eight and containerColor slots twelve to fifteen.
        // The other color slots get 0, and seven int arguments follow composer. Changing one color
        // means counting argument positions.
        d0_2 colors = e0_2.a.d(
                0,
                0,
                0,
                0,
                textColor,
                textColor,
                textColor,
                textColor,
                0,
                0,
                null,
                containerColor,
                containerColor,
                containerColor,
                containerColor,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                composer,
                0,
                0,
                0,
                0,
                3072,
                2147452687,
                4095
        );
        if (o_2.H()){
            o_2.P();
        }
        composer.N();
        return colors;
    }

    public final long getColorOnSurface(){
        return colorOnSurface;
    }

    public final long getColorSecondary(){
        return colorSecondary;
    }

    public final long getColorBorder(){
        return colorBorder;
    }

    public final long getColorOutline(){
        return colorOutline;
    }

    public final long getColorTertiary(){
        return colorTertiary;
    }

    public final long getColorDark(){
        return colorDark;
    }

    public final long getColorLight(){
        return colorLight;
    }

    public final long getColorSurface(){
        return colorSurface;
    }

    public final long getColorPrimary(){
        return colorPrimary;
    }
}
