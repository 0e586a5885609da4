/*
 * Supplies an Iconics typeface whose icons are plain Unicode characters instead of glyphs from a
 * bundled font file. Each Icon constant holds its character and returns the single INSTANCE as its
 * typeface. The typeface answers key lookups, name lists and the character map from the enum's
 * values, and draws with Typeface.DEFAULT. Icon names, keys and map entries are the enum constant
 * names, and each of them starts with the mapping prefix.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The survey's icon font for Iconics ("smm_" icons). No icon font file ships with the app, so each
 * icon is a Unicode symbol drawn with the platform's default typeface.
 */
public class IconFont implements ITypeface {
    /**
     * The single instance that every Icon returns from getTypeface.
     */
    public static final IconFont INSTANCE = new IconFont();
    /**
     * Every constant name below starts with this prefix, followed by an underscore.
     */
    private static final String PREFIX = "smm";

    public enum Icon implements IIcon {
        smm_calendar('\u25A6'),
        smm_check('\u2713'),
        smm_check_circle('\u25C9'),
        smm_circle('\u25CB'),
        smm_heart('\u2661'),
        smm_heart_filled('\u2665'),
        smm_like('\u261D'),
        smm_like_filled('\u261B'),
        smm_smiley('\u263A'),
        smm_smiley_filled('\u263B'),
        smm_star('\u2606'),
        smm_star_filled('\u2605'),
        smm_time('\u25F7');

        final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            // Wraps the name in braces. For example, smm_check gives "{smm_check}", the form
            // Iconics uses for an icon inside text.
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            return INSTANCE;
        }
    }

    @Override
    public IIcon getIcon(String key) {
        // Enum.valueOf throws IllegalArgumentException when the key names no constant, and
        // NullPointerException when the key is null.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Builds a new map on each call, with one name-to-character entry per constant.
        HashMap<String, Character> characters = new HashMap<>();
        for (Icon icon : Icon.values()) {
            characters.put(icon.name(), icon.character);
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return PREFIX;
    }

    @Override
    public String getFontName() {
        return "IconFont";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public int getIconCount() {
        // Counts the enum constants, so the result always equals the number of entries that
        // getIcons and getCharacters return.
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        Collection<String> icons = new ArrayList<>();
        for (Icon icon : Icon.values()) {
            icons.add(icon.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "Survey icons";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // The context is not used: every icon character is drawn in the platform's default
        // typeface.
        return Typeface.DEFAULT;
    }
}
