/*
 * Holds fixed lookup data as public static final int position constants and public static final
 * int arrays, with no methods and no state that the code here changes. Callers pick an array and a
 * position constant and read array[position]. That read works only when the position is below the
 * array's length, and the two empty arrays accept no position at all. The position constants are
 * compile-time constants that javac copies into every class that reads them, so a changed value
 * reaches only callers that are recompiled. The arrays are built once, when the class initializes,
 * and every reader shares the same objects.
 */
package app.ui.attr;

/**
 * Styleable attribute arrays and the indices into them.
 */
public abstract class StyleableAttrs {
    /**
     * The number at the end of a name matches neither the value nor the place in the list. Up to
     * ATTR_INDEX_99 the declarations follow the text order of the names (1, 10, 11 … 19, 2, 20),
     * and values repeat freely. Each value is a zero-based position, so 17 reads the eighteenth
     * entry and needs an array of at least 18 entries. ARRAY_1 has 29 entries and fits. ARRAY_2
     * has 1 entry, and reading position 17 there would throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_INDEX_1 = 17;
    public static final int ATTR_INDEX_10 = 19;
    /**
     * Many constants hold 0, and two equal values do not mean the same entry. Position 0 of
     * ARRAY_2 holds 16842931, while position 0 of ARRAY_3 holds 16843071. A constant only selects
     * the intended value when it is paired with the array it was chosen for.
     */
    public static final int ATTR_INDEX_11 = 0;
    public static final int ATTR_INDEX_12 = 0;
    public static final int ATTR_INDEX_13 = 0;
    public static final int ATTR_INDEX_14 = 0;
    public static final int ATTR_INDEX_15 = 16;
    /**
     * Values from 66 to 71 fit only very long arrays; 70 needs at least 71 entries. ARRAY_132 has
     * 72 entries, at positions 0 to 71, so it is long enough. ARRAY_29 has 42 entries, so reading
     * position 70 there throws ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_INDEX_16 = 70;
    public static final int ATTR_INDEX_17 = 20;
    public static final int ATTR_INDEX_18 = 1;
    public static final int ATTR_INDEX_19 = 1;
    public static final int ATTR_INDEX_2 = 8;
    public static final int ATTR_INDEX_20 = 1;
    public static final int ATTR_INDEX_21 = 1;
    public static final int ATTR_INDEX_22 = 17;
    /**
     * At 71 this is the largest position value among these constants. In the 72-entry ARRAY_132 it
     * is the last slot, which holds 2130969924. Any array that one of these constants indexes must
     * therefore be at least 72 entries long if it is used with this one.
     */
    public static final int ATTR_INDEX_23 = 71;
    public static final int ATTR_INDEX_24 = 21;
    public static final int ATTR_INDEX_25 = 2;
    public static final int ATTR_INDEX_26 = 0;
    public static final int ATTR_INDEX_27 = 2;
    public static final int ATTR_INDEX_28 = 2;
    public static final int ATTR_INDEX_29 = 18;
    public static final int ATTR_INDEX_3 = 4;
    public static final int ATTR_INDEX_30 = 23;
    public static final int ATTR_INDEX_31 = 0;
    public static final int ATTR_INDEX_32 = 3;
    public static final int ATTR_INDEX_33 = 1;
    public static final int ATTR_INDEX_34 = 3;
    public static final int ATTR_INDEX_35 = 3;
    public static final int ATTR_INDEX_36 = 19;
    public static final int ATTR_INDEX_37 = 0;
    public static final int ATTR_INDEX_38 = 0;
    public static final int ATTR_INDEX_39 = 1;
    public static final int ATTR_INDEX_4 = 14;
    public static final int ATTR_INDEX_40 = 4;
    public static final int ATTR_INDEX_41 = 2;
    public static final int ATTR_INDEX_42 = 4;
    public static final int ATTR_INDEX_43 = 4;
    public static final int ATTR_INDEX_44 = 20;
    public static final int ATTR_INDEX_45 = 1;
    public static final int ATTR_INDEX_46 = 1;
    public static final int ATTR_INDEX_47 = 2;
    public static final int ATTR_INDEX_48 = 5;
    public static final int ATTR_INDEX_49 = 3;
    /**
     * Applied to ARRAY_132, 68 gives 2130969895, while 69 and 70 (the values of ATTR_INDEX_9 and
     * ATTR_INDEX_16) give 2130969922 and 2130969923. Neighbouring positions can hold values that
     * are far apart, so a value can't be worked out from a position by arithmetic; it has to be
     * read from the array.
     */
    public static final int ATTR_INDEX_5 = 68;
    public static final int ATTR_INDEX_50 = 5;
    public static final int ATTR_INDEX_51 = 5;
    public static final int ATTR_INDEX_52 = 21;
    public static final int ATTR_INDEX_53 = 2;
    public static final int ATTR_INDEX_54 = 2;
    public static final int ATTR_INDEX_55 = 4;
    public static final int ATTR_INDEX_56 = 6;
    public static final int ATTR_INDEX_57 = 6;
    public static final int ATTR_INDEX_58 = 22;
    public static final int ATTR_INDEX_59 = 3;
    public static final int ATTR_INDEX_6 = 18;
    public static final int ATTR_INDEX_60 = 0;
    public static final int ATTR_INDEX_61 = 6;
    public static final int ATTR_INDEX_62 = 7;
    public static final int ATTR_INDEX_63 = 7;
    public static final int ATTR_INDEX_64 = 23;
    public static final int ATTR_INDEX_65 = 4;
    public static final int ATTR_INDEX_66 = 1;
    public static final int ATTR_INDEX_67 = 7;
    public static final int ATTR_INDEX_68 = 8;
    public static final int ATTR_INDEX_69 = 8;
    public static final int ATTR_INDEX_7 = 9;
    public static final int ATTR_INDEX_70 = 24;
    public static final int ATTR_INDEX_71 = 5;
    public static final int ATTR_INDEX_72 = 0;
    public static final int ATTR_INDEX_73 = 2;
    public static final int ATTR_INDEX_74 = 8;
    public static final int ATTR_INDEX_75 = 9;
    public static final int ATTR_INDEX_76 = 9;
    public static final int ATTR_INDEX_77 = 25;
    public static final int ATTR_INDEX_78 = 6;
    public static final int ATTR_INDEX_79 = 1;
    public static final int ATTR_INDEX_8 = 15;
    public static final int ATTR_INDEX_80 = 3;
    public static final int ATTR_INDEX_81 = 9;
    public static final int ATTR_INDEX_82 = 10;
    public static final int ATTR_INDEX_83 = 26;
    public static final int ATTR_INDEX_84 = 7;
    public static final int ATTR_INDEX_85 = 3;
    public static final int ATTR_INDEX_86 = 4;
    public static final int ATTR_INDEX_87 = 10;
    public static final int ATTR_INDEX_88 = 11;
    public static final int ATTR_INDEX_89 = 27;
    public static final int ATTR_INDEX_9 = 69;
    public static final int ATTR_INDEX_90 = 8;
    public static final int ATTR_INDEX_91 = 4;
    public static final int ATTR_INDEX_92 = 5;
    public static final int ATTR_INDEX_93 = 12;
    public static final int ATTR_INDEX_94 = 28;
    public static final int ATTR_INDEX_95 = 9;
    public static final int ATTR_INDEX_96 = 5;
    public static final int ATTR_INDEX_97 = 6;
    public static final int ATTR_INDEX_98 = 13;
    public static final int ATTR_INDEX_99 = 29;
    /**
     * From here on, declarations follow the numeric order of the names rather than their text
     * order. Inserting a constant among them still says nothing about its value, because the
     * values in this run cycle up and down (30, 11, 7, 8, 0, 31 and so on).
     */
    public static final int ATTR_INDEX_100 = 10;
    public static final int ATTR_INDEX_101 = 6;
    public static final int ATTR_INDEX_102 = 7;
    public static final int ATTR_INDEX_103 = 30;
    public static final int ATTR_INDEX_104 = 11;
    public static final int ATTR_INDEX_105 = 7;
    public static final int ATTR_INDEX_106 = 8;
    public static final int ATTR_INDEX_107 = 0;
    public static final int ATTR_INDEX_108 = 31;
    public static final int ATTR_INDEX_109 = 12;
    public static final int ATTR_INDEX_110 = 8;
    public static final int ATTR_INDEX_111 = 9;
    public static final int ATTR_INDEX_112 = 1;
    public static final int ATTR_INDEX_113 = 32;
    public static final int ATTR_INDEX_114 = 13;
    public static final int ATTR_INDEX_115 = 9;
    public static final int ATTR_INDEX_116 = 10;
    public static final int ATTR_INDEX_117 = 33;
    public static final int ATTR_INDEX_118 = 14;
    public static final int ATTR_INDEX_119 = 10;
    public static final int ATTR_INDEX_120 = 11;
    public static final int ATTR_INDEX_121 = 0;
    public static final int ATTR_INDEX_122 = 34;
    public static final int ATTR_INDEX_123 = 15;
    public static final int ATTR_INDEX_124 = 11;
    public static final int ATTR_INDEX_125 = 12;
    public static final int ATTR_INDEX_126 = 1;
    public static final int ATTR_INDEX_127 = 35;
    public static final int ATTR_INDEX_128 = 16;
    public static final int ATTR_INDEX_129 = 12;
    public static final int ATTR_INDEX_130 = 13;
    public static final int ATTR_INDEX_131 = 0;
    public static final int ATTR_INDEX_132 = 36;
    public static final int ATTR_INDEX_133 = 17;
    public static final int ATTR_INDEX_134 = 13;
    public static final int ATTR_INDEX_135 = 0;
    public static final int ATTR_INDEX_136 = 14;
    public static final int ATTR_INDEX_137 = 1;
    public static final int ATTR_INDEX_138 = 37;
    public static final int ATTR_INDEX_139 = 18;
    public static final int ATTR_INDEX_140 = 14;
    public static final int ATTR_INDEX_141 = 1;
    public static final int ATTR_INDEX_142 = 15;
    public static final int ATTR_INDEX_143 = 0;
    public static final int ATTR_INDEX_144 = 0;
    public static final int ATTR_INDEX_145 = 2;
    public static final int ATTR_INDEX_146 = 38;
    public static final int ATTR_INDEX_147 = 19;
    public static final int ATTR_INDEX_148 = 15;
    public static final int ATTR_INDEX_149 = 16;
    public static final int ATTR_INDEX_150 = 1;
    public static final int ATTR_INDEX_151 = 3;
    public static final int ATTR_INDEX_152 = 39;
    public static final int ATTR_INDEX_153 = 20;
    public static final int ATTR_INDEX_154 = 16;
    public static final int ATTR_INDEX_155 = 19;
    public static final int ATTR_INDEX_156 = 2;
    public static final int ATTR_INDEX_157 = 4;
    public static final int ATTR_INDEX_158 = 40;
    public static final int ATTR_INDEX_159 = 21;
    public static final int ATTR_INDEX_160 = 17;
    public static final int ATTR_INDEX_161 = 0;
    public static final int ATTR_INDEX_162 = 20;
    public static final int ATTR_INDEX_163 = 5;
    public static final int ATTR_INDEX_164 = 41;
    public static final int ATTR_INDEX_165 = 18;
    public static final int ATTR_INDEX_166 = 21;
    public static final int ATTR_INDEX_167 = 0;
    public static final int ATTR_INDEX_168 = 6;
    public static final int ATTR_INDEX_169 = 42;
    public static final int ATTR_INDEX_170 = 19;
    public static final int ATTR_INDEX_171 = 1;
    public static final int ATTR_INDEX_172 = 7;
    public static final int ATTR_INDEX_173 = 43;
    public static final int ATTR_INDEX_174 = 20;
    public static final int ATTR_INDEX_175 = 0;
    public static final int ATTR_INDEX_176 = 2;
    public static final int ATTR_INDEX_177 = 0;
    public static final int ATTR_INDEX_178 = 8;
    public static final int ATTR_INDEX_179 = 44;
    public static final int ATTR_INDEX_180 = 0;
    public static final int ATTR_INDEX_181 = 21;
    public static final int ATTR_INDEX_182 = 1;
    public static final int ATTR_INDEX_183 = 9;
    public static final int ATTR_INDEX_184 = 45;
    public static final int ATTR_INDEX_185 = 1;
    public static final int ATTR_INDEX_186 = 22;
    public static final int ATTR_INDEX_187 = 0;
    public static final int ATTR_INDEX_188 = 2;
    public static final int ATTR_INDEX_189 = 10;
    public static final int ATTR_INDEX_190 = 46;
    public static final int ATTR_INDEX_191 = 2;
    public static final int ATTR_INDEX_192 = 23;
    public static final int ATTR_INDEX_193 = 1;
    public static final int ATTR_INDEX_194 = 3;
    public static final int ATTR_INDEX_195 = 0;
    public static final int ATTR_INDEX_196 = 12;
    public static final int ATTR_INDEX_197 = 47;
    public static final int ATTR_INDEX_198 = 24;
    public static final int ATTR_INDEX_199 = 2;
    public static final int ATTR_INDEX_200 = 1;
    public static final int ATTR_INDEX_201 = 0;
    public static final int ATTR_INDEX_202 = 14;
    public static final int ATTR_INDEX_203 = 48;
    public static final int ATTR_INDEX_204 = 0;
    public static final int ATTR_INDEX_205 = 25;
    public static final int ATTR_INDEX_206 = 1;
    public static final int ATTR_INDEX_207 = 2;
    public static final int ATTR_INDEX_208 = 1;
    public static final int ATTR_INDEX_209 = 49;
    public static final int ATTR_INDEX_210 = 1;
    public static final int ATTR_INDEX_211 = 26;
    public static final int ATTR_INDEX_212 = 2;
    public static final int ATTR_INDEX_213 = 3;
    public static final int ATTR_INDEX_214 = 2;
    public static final int ATTR_INDEX_215 = 0;
    public static final int ATTR_INDEX_216 = 50;
    public static final int ATTR_INDEX_217 = 0;
    public static final int ATTR_INDEX_218 = 2;
    public static final int ATTR_INDEX_219 = 27;
    public static final int ATTR_INDEX_220 = 3;
    public static final int ATTR_INDEX_221 = 4;
    public static final int ATTR_INDEX_222 = 3;
    public static final int ATTR_INDEX_223 = 51;
    public static final int ATTR_INDEX_224 = 1;
    public static final int ATTR_INDEX_225 = 3;
    public static final int ATTR_INDEX_226 = 28;
    public static final int ATTR_INDEX_227 = 4;
    public static final int ATTR_INDEX_228 = 4;
    public static final int ATTR_INDEX_229 = 0;
    public static final int ATTR_INDEX_230 = 52;
    public static final int ATTR_INDEX_231 = 2;
    public static final int ATTR_INDEX_232 = 4;
    public static final int ATTR_INDEX_233 = 29;
    public static final int ATTR_INDEX_234 = 6;
    public static final int ATTR_INDEX_235 = 5;
    public static final int ATTR_INDEX_236 = 1;
    public static final int ATTR_INDEX_237 = 53;
    public static final int ATTR_INDEX_238 = 3;
    public static final int ATTR_INDEX_239 = 5;
    public static final int ATTR_INDEX_240 = 30;
    public static final int ATTR_INDEX_241 = 7;
    public static final int ATTR_INDEX_242 = 6;
    public static final int ATTR_INDEX_243 = 2;
    public static final int ATTR_INDEX_244 = 54;
    public static final int ATTR_INDEX_245 = 4;
    public static final int ATTR_INDEX_246 = 6;
    public static final int ATTR_INDEX_247 = 31;
    public static final int ATTR_INDEX_248 = 8;
    public static final int ATTR_INDEX_249 = 7;
    public static final int ATTR_INDEX_250 = 3;
    public static final int ATTR_INDEX_251 = 55;
    public static final int ATTR_INDEX_252 = 5;
    public static final int ATTR_INDEX_253 = 7;
    public static final int ATTR_INDEX_254 = 32;
    public static final int ATTR_INDEX_255 = 9;
    public static final int ATTR_INDEX_256 = 8;
    public static final int ATTR_INDEX_257 = 4;
    public static final int ATTR_INDEX_258 = 56;
    public static final int ATTR_INDEX_259 = 6;
    public static final int ATTR_INDEX_260 = 8;
    public static final int ATTR_INDEX_261 = 33;
    public static final int ATTR_INDEX_262 = 9;
    public static final int ATTR_INDEX_263 = 5;
    public static final int ATTR_INDEX_264 = 57;
    public static final int ATTR_INDEX_265 = 7;
    public static final int ATTR_INDEX_266 = 9;
    public static final int ATTR_INDEX_267 = 34;
    public static final int ATTR_INDEX_268 = 0;
    public static final int ATTR_INDEX_269 = 6;
    public static final int ATTR_INDEX_270 = 58;
    public static final int ATTR_INDEX_271 = 8;
    public static final int ATTR_INDEX_272 = 10;
    public static final int ATTR_INDEX_273 = 35;
    public static final int ATTR_INDEX_274 = 1;
    public static final int ATTR_INDEX_275 = 7;
    public static final int ATTR_INDEX_276 = 59;
    public static final int ATTR_INDEX_277 = 11;
    public static final int ATTR_INDEX_278 = 36;
    public static final int ATTR_INDEX_279 = 2;
    public static final int ATTR_INDEX_280 = 2;
    public static final int ATTR_INDEX_281 = 8;
    /**
     * Values of 62 and up fit only arrays with at least 63 entries. Among the arrays whose lengths
     * are worked out in these comments, only ARRAY_132 (72 entries) and ARRAY_19 (over 100
     * entries) meet that bound. ARRAY_101 (35 entries) does not.
     */
    public static final int ATTR_INDEX_282 = 62;
    public static final int ATTR_INDEX_283 = 12;
    public static final int ATTR_INDEX_284 = 37;
    public static final int ATTR_INDEX_285 = 3;
    public static final int ATTR_INDEX_286 = 3;
    public static final int ATTR_INDEX_287 = 9;
    public static final int ATTR_INDEX_288 = 63;
    public static final int ATTR_INDEX_289 = 0;
    public static final int ATTR_INDEX_290 = 13;
    public static final int ATTR_INDEX_291 = 39;
    public static final int ATTR_INDEX_292 = 4;
    public static final int ATTR_INDEX_293 = 0;
    public static final int ATTR_INDEX_294 = 4;
    public static final int ATTR_INDEX_295 = 10;
    public static final int ATTR_INDEX_296 = 64;
    public static final int ATTR_INDEX_297 = 1;
    public static final int ATTR_INDEX_298 = 14;
    public static final int ATTR_INDEX_299 = 40;
    public static final int ATTR_INDEX_300 = 5;
    public static final int ATTR_INDEX_301 = 1;
    public static final int ATTR_INDEX_302 = 5;
    public static final int ATTR_INDEX_303 = 11;
    public static final int ATTR_INDEX_304 = 65;
    public static final int ATTR_INDEX_305 = 2;
    public static final int ATTR_INDEX_306 = 15;
    public static final int ATTR_INDEX_307 = 41;
    public static final int ATTR_INDEX_308 = 6;
    public static final int ATTR_INDEX_309 = 2;
    public static final int ATTR_INDEX_310 = 6;
    public static final int ATTR_INDEX_311 = 12;
    public static final int ATTR_INDEX_312 = 66;
    public static final int ATTR_INDEX_313 = 16;
    public static final int ATTR_INDEX_314 = 7;
    public static final int ATTR_INDEX_315 = 3;
    public static final int ATTR_INDEX_316 = 13;
    /**
     * Reading any ATTR_INDEX constant does not by itself make the class initialize, because the
     * Java language treats a static final int with a constant initializer as a constant variable.
     * Only touching one of the STYLEABLE_ARRAY fields builds the arrays. After that first access
     * all arrays exist for the life of the class loader.
     */
    public static final int ATTR_INDEX_317 = 67;
    /**
     * final fixes only the reference. A write such as STYLEABLE_ARRAY_1[0] = 0 still compiles and
     * is seen by every reader of the same array, so the contents are to be treated as read-only.
     * The arrays are declared in the text order of their names (1, 10, 100, 101 …). This one has
     * 29 entries, stored in ascending order.
     */
    public static final int[] STYLEABLE_ARRAY_1 = {2130968652, 2130968659, 2130968660, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968952, 2130968979, 2130968980, 2130969013, 2130969139, 2130969147, 2130969153, 2130969154, 2130969175, 2130969391, 2130969415, 2130969548, 2130969700, 2130969754, 2130969774, 2130969775, 2130969917, 2130969921, 2130970062, 2130970076};
    /**
     * Four entries, so only positions 0 to 3 are valid. The list runs in ascending order, and its
     * first value, 16843161, is also the only entry of ARRAY_124 and the second entry of ARRAY_9.
     */
    public static final int[] STYLEABLE_ARRAY_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_ARRAY_100 = {2130969138, 2130969414, 2130969636, 2130969722, 2130969728};
    /**
     * 35 entries: four lower values first, then 31 higher ones, all in ascending order. The value
     * 2130969406 sits at position 10 here but at position 3 in ARRAY_99. A shared value therefore
     * has to be looked up in each array separately.
     */
    public static final int[] STYLEABLE_ARRAY_101 = {16842931, 16842964, 16842973, 16843039, 2130968703, 2130968983, 2130968984, 2130969002, 2130969013, 2130969138, 2130969406, 2130969408, 2130969410, 2130969411, 2130969412, 2130969413, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969429, 2130969432, 2130969433, 2130969634, 2130969832, 2130969840, 2130969912, 2130969913, 2130969914, 2130969915, 2130970086};
    public static final int[] STYLEABLE_ARRAY_102 = {2130968811, 2130969966};
    public static final int[] STYLEABLE_ARRAY_103 = {2130968643, 2130968988, 2130968989, 2130968990, 2130969528, 2130969624, 2130969631, 2130969695, 2130969704, 2130969716, 2130969807, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130970087, 2130970088, 2130970089};
    public static final int[] STYLEABLE_ARRAY_104 = {16843126, 16843465, 2130969719};
    public static final int[] STYLEABLE_ARRAY_105 = {2130969896};
    public static final int[] STYLEABLE_ARRAY_106 = {16842972, 16843551, 2130969491, 2130969690, 2130970139};
    public static final int[] STYLEABLE_ARRAY_107 = {2130969607};
    public static final int[] STYLEABLE_ARRAY_108 = {2130969641, 2130970129};
    public static final int[] STYLEABLE_ARRAY_109 = {2130969721, 2130969727};
    public static final int[] STYLEABLE_ARRAY_11 = {16842964, 16843919, 16844096, 2130969013, 2130969045, 2130969525, 2130969526, 2130969527, 2130969906};
    public static final int[] STYLEABLE_ARRAY_110 = {16842948, 16842987, 16842993, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969451, 2130969805, 2130969872, 2130969887};
    public static final int[] STYLEABLE_ARRAY_111 = {2130969399};
    public static final int[] STYLEABLE_ARRAY_112 = {2130968692};
    public static final int[] STYLEABLE_ARRAY_113 = {16842804, 16843087, 16843088, 2130968961, 2130968963, 2130969013, 2130969128, 2130969146, 2130969699, 2130969908, 2130969909, 2130970061};
    public static final int[] STYLEABLE_ARRAY_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634, 2130968645, 2130968816, 2130968897, 2130968962, 2130969134, 2130969138, 2130969146, 2130969184, 2130969448, 2130969779, 2130969780, 2130969816, 2130969817, 2130969818, 2130969916, 2130969925, 2130970124, 2130970140};
    /**
     * Ten nearly consecutive values with 2130968931 left out. Positions 0 to 4 hold 2130968926 to
     * 2130968930, and from position 5 the value is one higher than position plus 2130968926; for
     * example, position 5 holds 2130968932.
     */
    public static final int[] STYLEABLE_ARRAY_115 = {2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936};
    public static final int[] STYLEABLE_ARRAY_116 = {2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969832, 2130969840, 2130969908, 2130969909};
    public static final int[] STYLEABLE_ARRAY_117 = {16843039, 16843040, 16843840, 2130968661, 2130968687, 2130968925, 2130969832, 2130969840};
    public static final int[] STYLEABLE_ARRAY_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969136, 2130969137, 2130969439, 2130969440, 2130969642, 2130970039, 2130970040, 2130970044, 2130970045, 2130970046, 2130970050, 2130970051, 2130970052, 2130970056, 2130970057, 2130970058, 2130970091, 2130970092, 2130970093, 2130970098};
    public static final int[] STYLEABLE_ARRAY_119 = {2130969869, 2130969870, 2130969871};
    public static final int[] STYLEABLE_ARRAY_12 = {2130969897, 2130969898, 2130969902, 2130969903};
    public static final int[] STYLEABLE_ARRAY_120 = {16843039, 2130968612, 2130968636, 2130968658, 2130968661, 2130968662, 2130969013, 2130969625, 2130969832, 2130969840};
    public static final int[] STYLEABLE_ARRAY_121 = {16842930, 16843126, 16843131, 16843362, 2130969754};
    public static final int[] STYLEABLE_ARRAY_122 = {16842960, 2130968905};
    /**
     * Holds the same six values, in the same order, as ARRAY_8, but as a separate array. ARRAY_8
     * == ARRAY_123 is false while Arrays.equals(ARRAY_8, ARRAY_123) is true, and a write to one
     * leaves the other unchanged.
     */
    public static final int[] STYLEABLE_ARRAY_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A single entry, so only position 0 is valid. Any constant holding 1 or more throws
     * ArrayIndexOutOfBoundsException here.
     */
    public static final int[] STYLEABLE_ARRAY_124 = {16843161};
    public static final int[] STYLEABLE_ARRAY_125 = {2130968964};
    public static final int[] STYLEABLE_ARRAY_126 = {16843044, 16843045, 16843074, 2130969853, 2130969880, 2130969929, 2130969930, 2130969934, 2130970047, 2130970048, 2130970049, 2130970090, 2130970100, 2130970101};
    public static final int[] STYLEABLE_ARRAY_127 = {2130970125};
    public static final int[] STYLEABLE_ARRAY_128 = {16842754, 16842994, 16843087};
    /**
     * 27 ascending values from 2130969937 to 2130969965, with 2130969959 and 2130969962 left out.
     * Because of those gaps, position 22 holds 2130969960, not 2130969959. The last position, 26,
     * holds 2130969965.
     */
    public static final int[] STYLEABLE_ARRAY_129 = {2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969960, 2130969961, 2130969963, 2130969964, 2130969965};
    public static final int[] STYLEABLE_ARRAY_13 = {2130969521, 2130969522, 2130969523};
    public static final int[] STYLEABLE_ARRAY_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969115, 2130969125, 2130969970, 2130970025};
    public static final int[] STYLEABLE_ARRAY_131 = {2130970020};
    /**
     * 72 entries: seven lower values at positions 0 to 6, then 65 higher ones from position 7 to
     * 71, all ascending. The pair 2130969832, 2130969840 (the whole of ARRAY_83) sits at positions
     * 60 and 61.
     */
    public static final int[] STYLEABLE_ARRAY_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969042, 2130969043, 2130969046, 2130969140, 2130969141, 2130969142, 2130969143, 2130969149, 2130969150, 2130969151, 2130969152, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969747, 2130969748, 2130969749, 2130969767, 2130969768, 2130969769, 2130969832, 2130969840, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969922, 2130969923, 2130969924};
    public static final int[] STYLEABLE_ARRAY_133 = {16842804, 2130969029, 2130969030};
    public static final int[] STYLEABLE_ARRAY_134 = {16842927, 16843072, 2130968726, 2130968824, 2130968825, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969548, 2130969550, 2130969626, 2130969634, 2130969697, 2130969698, 2130969754, 2130969917, 2130969919, 2130969920, 2130970062, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970073, 2130970074};
    public static final int[] STYLEABLE_ARRAY_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661};
    public static final int[] STYLEABLE_ARRAY_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970102};
    public static final int[] STYLEABLE_ARRAY_137 = {16842960, 2130968651, 2130968901, 2130968902, 2130969007, 2130969450, 2130969687, 2130969737, 2130969888, 2130970103, 2130970105};
    public static final int[] STYLEABLE_ARRAY_138 = {2130968905, 2130969800, 2130969801, 2130969802, 2130969803};
    public static final int[] STYLEABLE_ARRAY_139 = {16842752, 16842970, 2130969723, 2130969726, 2130970037};
    /**
     * Empty, with length 0. Any read such as ARRAY_14[0] throws ArrayIndexOutOfBoundsException,
     * and a loop over it runs zero times. Arrays.binarySearch on it returns -1 for any key,
     * because the insertion point is 0.
     */
    public static final int[] STYLEABLE_ARRAY_14 = new int[0];
    public static final int[] STYLEABLE_ARRAY_140 = {16842964, 2130968661, 2130968662};
    public static final int[] STYLEABLE_ARRAY_141 = {16842948};
    public static final int[] STYLEABLE_ARRAY_142 = {16842960, 16842994, 16842995};
    public static final int[] STYLEABLE_ARRAY_15 = {16843033, 2130969886, 2130970059, 2130970060};
    public static final int[] STYLEABLE_ARRAY_16 = {16843074, 2130970053, 2130970054, 2130970055};
    public static final int[] STYLEABLE_ARRAY_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_ARRAY_18 = {16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130968999, 2130969000, 2130969017, 2130969079, 2130969115, 2130969125, 2130969442, 2130969529, 2130969970, 2130970025};
    /**
     * More than 100 entries, so every position constant in this class fits it, the largest being
     * 71. Its first two values are lower ones and the rest are higher, all in ascending order.
     */
    public static final int[] STYLEABLE_ARRAY_19 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622, 2130968644, 2130968701, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968733, 2130968734, 2130968768, 2130968779, 2130968836, 2130968837, 2130968838, 2130968840, 2130968841, 2130968842, 2130968843, 2130968868, 2130968870, 2130968892, 2130968923, 2130968970, 2130968975, 2130968976, 2130968982, 2130968987, 2130969004, 2130969005, 2130969009, 2130969010, 2130969012, 2130969153, 2130969385, 2130969532, 2130969533, 2130969534, 2130969535, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969729, 2130969730, 2130969731, 2130969753, 2130969755, 2130969782, 2130969784, 2130969785, 2130969786, 2130969819, 2130969825, 2130969827, 2130969828, 2130969874, 2130969875, 2130969933, 2130969993, 2130969995, 2130969996, 2130969997, 2130969999, 2130970000, 2130970001, 2130970002, 2130970013, 2130970014, 2130970079, 2130970080, 2130970082, 2130970083, 2130970134, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158};
    /**
     * One entry, so 0 is the only valid position. Its value, 16842931, also opens ARRAY_68 and
     * ARRAY_43 and is the first entry of ARRAY_101.
     */
    public static final int[] STYLEABLE_ARRAY_2 = {16842931};
    public static final int[] STYLEABLE_ARRAY_20 = {2130968653, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130969155, 2130969156, 2130969627, 2130969707, 2130969709, 2130970131, 2130970132};
    public static final int[] STYLEABLE_ARRAY_21 = {16843065, 2130969144, 2130969392, 2130969640, 2130969846, 2130969848, 2130970091, 2130970094, 2130970099};
    public static final int[] STYLEABLE_ARRAY_22 = {2130968617, 2130968661, 2130969013, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969148, 2130969635, 2130969699, 2130969722, 2130969724, 2130969725, 2130969804};
    public static final int[] STYLEABLE_ARRAY_23 = {16843072, 2130968898, 2130969409};
    public static final int[] STYLEABLE_ARRAY_24 = {16843039, 16843040, 16843840, 2130968661, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130969133, 2130969576, 2130969577, 2130969578, 2130969722, 2130969724, 2130969725, 2130969728, 2130969832, 2130969840, 2130969845};
    public static final int[] STYLEABLE_ARRAY_25 = {2130968626};
    public static final int[] STYLEABLE_ARRAY_26 = {2130969781, 2130969843};
    public static final int[] STYLEABLE_ARRAY_27 = {16843071, 16843072, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968914, 2130968915, 2130968917, 2130968918, 2130968920};
    public static final int[] STYLEABLE_ARRAY_28 = {16843016, 2130968765, 2130968766, 2130968767};
    public static final int[] STYLEABLE_ARRAY_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968771, 2130968772, 2130968776, 2130968777, 2130968781, 2130968782, 2130968783, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968796, 2130968797, 2130968798, 2130968800, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130969031, 2130969145, 2130969176, 2130969181, 2130969806, 2130969832, 2130969840, 2130969850, 2130970015, 2130970030};
    public static final int[] STYLEABLE_ARRAY_3 = {16843071};
    public static final int[] STYLEABLE_ARRAY_30 = {2130968770, 2130968792, 2130968793, 2130968794, 2130969829, 2130969864, 2130969866};
    public static final int[] STYLEABLE_ARRAY_31 = {2130969393, 2130969395, 2130969396};
    public static final int[] STYLEABLE_ARRAY_32 = {2130968812, 2130968815};
    public static final int[] STYLEABLE_ARRAY_33 = {2130968813, 2130969607, 2130969830};
    public static final int[] STYLEABLE_ARRAY_34 = {2130968827, 2130968828, 2130968829, 2130968921, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969062, 2130969127, 2130969630, 2130969813, 2130969815, 2130969907, 2130970062, 2130970064, 2130970065, 2130970072, 2130970075, 2130970078};
    public static final int[] STYLEABLE_ARRAY_35 = {2130969455, 2130969456};
    public static final int[] STYLEABLE_ARRAY_36 = {16843173, 16843551, 16844359, 2130968627, 2130969438};
    public static final int[] STYLEABLE_ARRAY_37 = {16843015, 2130968725, 2130968735, 2130968736};
    public static final int[] STYLEABLE_ARRAY_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968682, 2130968683, 2130968684, 2130968763, 2130968903, 2130968904, 2130968991, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969135, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969515, 2130969524, 2130969690, 2130969691, 2130969737, 2130969745, 2130969751, 2130969776, 2130969777, 2130969778, 2130970102, 2130970104, 2130970106, 2130970139};
    public static final int[] STYLEABLE_ARRAY_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968682, 2130968683, 2130968684, 2130968763, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968900, 2130968903, 2130968904, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969135, 2130969449, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969515, 2130969516, 2130969524};
    /**
     * Empty like ARRAY_14 and a distinct object from it, so ARRAY_4 == ARRAY_14 is false even
     * though both have length 0. Code that loops over it does nothing, and any direct read throws.
     */
    public static final int[] STYLEABLE_ARRAY_4 = new int[0];
    public static final int[] STYLEABLE_ARRAY_40 = {2130968906, 2130969750};
    public static final int[] STYLEABLE_ARRAY_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968682, 2130968683, 2130968684, 2130968763, 2130968899, 2130968903, 2130968904, 2130968969, 2130968991, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969135, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969499, 2130969500, 2130969501, 2130969502, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969515, 2130969524, 2130969690, 2130969691, 2130969737, 2130969745, 2130969751, 2130969778, 2130970104, 2130970106};
    public static final int[] STYLEABLE_ARRAY_42 = {2130969437, 2130969905};
    public static final int[] STYLEABLE_ARRAY_43 = {16842931, 2130969452, 2130969453, 2130969454, 2130969503, 2130969513, 2130969514};
    public static final int[] STYLEABLE_ARRAY_44 = {2130968642, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130969637};
    public static final int[] STYLEABLE_ARRAY_45 = {2130968640, 2130968641, 2130968681, 2130968835, 2130968996, 2130969132, 2130969873, 2130970038};
    /**
     * A single value, 2130969013, which also sits at position 12 of ARRAY_1 and position 4 of
     * ARRAY_101. Only position 0 is valid here.
     */
    public static final int[] STYLEABLE_ARRAY_46 = {2130969013};
    public static final int[] STYLEABLE_ARRAY_47 = {2130968826, 2130969013, 2130969055, 2130969056, 2130969145, 2130969850, 2130969856};
    /**
     * Two consecutive values. ARRAY_50 holds just the first of them, so position 0 gives
     * 2130968685 in both arrays, but position 1 is valid only here.
     */
    public static final int[] STYLEABLE_ARRAY_48 = {2130968685, 2130968686};
    public static final int[] STYLEABLE_ARRAY_49 = {16842766, 2130968661, 2130968662, 2130968700, 2130969013, 2130969031, 2130969070, 2130969071, 2130969145, 2130969157, 2130969629, 2130969771, 2130969806, 2130969832, 2130969840, 2130969850, 2130970123};
    public static final int[] STYLEABLE_ARRAY_5 = {2130968652, 2130968659, 2130968823, 2130969139, 2130969921, 2130970076};
    public static final int[] STYLEABLE_ARRAY_50 = {2130968685};
    public static final int[] STYLEABLE_ARRAY_51 = {2130969426, 2130969530};
    public static final int[] STYLEABLE_ARRAY_52 = {2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123};
    public static final int[] STYLEABLE_ARRAY_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969114, 2130969124, 2130969125, 2130969126, 2130970111};
    public static final int[] STYLEABLE_ARRAY_54 = {16843017, 16843264, 2130969129};
    /**
     * Three ascending values. ARRAY_56 drops the middle one, so 16842961 is at position 2 here and
     * at position 1 there, and the same position constant picks different values in the two
     * arrays.
     */
    public static final int[] STYLEABLE_ARRAY_55 = {16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_ARRAY_56 = {16842755, 16842961};
    public static final int[] STYLEABLE_ARRAY_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_ARRAY_58 = {16843173, 16844052};
    public static final int[] STYLEABLE_ARRAY_59 = {2130968629, 2130968697, 2130968719, 2130968922, 2130968943, 2130969386, 2130969387, 2130969388, 2130969389, 2130969720, 2130969808, 2130969809, 2130969810, 2130970141};
    public static final int[] STYLEABLE_ARRAY_6 = {2130969044, 2130969397};
    public static final int[] STYLEABLE_ARRAY_60 = {2130969576, 2130969577, 2130969578, 2130969722, 2130969724, 2130969725, 2130969728};
    public static final int[] STYLEABLE_ARRAY_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969131, 2130969690, 2130969692, 2130970102, 2130970104, 2130970106};
    /**
     * 21 entries. It matches ARRAY_64 at positions 0 to 15, then holds 2130970143 to 2130970147 at
     * positions 16 to 20. ARRAY_64 instead starts that tail one value lower, at 2130970142.
     */
    public static final int[] STYLEABLE_ARRAY_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969131, 2130969690, 2130969692, 2130970104, 2130970106, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147};
    public static final int[] STYLEABLE_ARRAY_63 = {2130968945, 2130968991, 2130969131, 2130969435, 2130969692, 2130969737, 2130969739, 2130969740, 2130969741, 2130969742, 2130969867, 2130970104};
    /**
     * 21 entries, ascending. 2130970143 is at position 17 here but at position 16 in ARRAY_62,
     * because this array adds 2130970142 at position 16.
     */
    public static final int[] STYLEABLE_ARRAY_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969131, 2130969690, 2130969692, 2130970104, 2130970106, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146};
    public static final int[] STYLEABLE_ARRAY_65 = {2130969131, 2130969692, 2130969693, 2130969694, 2130969710, 2130969712, 2130969713, 2130970108, 2130970109, 2130970110, 2130970136, 2130970137, 2130970138};
    public static final int[] STYLEABLE_ARRAY_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968682, 2130968683, 2130968684, 2130968763, 2130968903, 2130968904, 2130969135, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969515, 2130969524, 2130969628, 2130969632, 2130969639, 2130969643};
    public static final int[] STYLEABLE_ARRAY_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968980, 2130968985, 2130969633, 2130969849};
    public static final int[] STYLEABLE_ARRAY_68 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_ARRAY_69 = {2130969390, 2130969394};
    public static final int[] STYLEABLE_ARRAY_7 = {16842994, 2130968728, 2130968731, 2130969536, 2130969537, 2130969696, 2130969854, 2130969863};
    public static final int[] STYLEABLE_ARRAY_70 = {16843436, 16843437};
    public static final int[] STYLEABLE_ARRAY_71 = {2130968654, 2130968655, 2130968656, 2130968657};
    public static final int[] STYLEABLE_ARRAY_72 = {2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584};
    public static final int[] STYLEABLE_ARRAY_73 = {16843296, 16843916, 2130969859, 2130969860, 2130969861, 2130969862};
    public static final int[] STYLEABLE_ARRAY_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968931, 2130969013, 2130969175, 2130969177, 2130969178, 2130969179, 2130969182, 2130969183, 2130969806, 2130969832, 2130969840, 2130969908, 2130969909, 2130970077};
    public static final int[] STYLEABLE_ARRAY_75 = {16842766, 2130968769, 2130969829, 2130969866};
    /**
     * Ten ascending entries, ending at 2130970161, which is 16513486 below Integer.MAX_VALUE
     * (2147483647). Adding two of the higher values, or any offset above 16513486 to this one,
     * overflows int and wraps to a negative number.
     */
    public static final int[] STYLEABLE_ARRAY_76 = {16843277, 2130968956, 2130968957, 2130968958, 2130968959, 2130969706, 2130969783, 2130970159, 2130970160, 2130970161};
    public static final int[] STYLEABLE_ARRAY_77 = {16843191, 16843192, 16843193, 16843194, 2130969407, 2130969419, 2130969420, 2130969427, 2130969428, 2130969432};
    public static final int[] STYLEABLE_ARRAY_78 = {16843237, 2130968747, 2130968771, 2130968773, 2130968774, 2130968775, 2130968776, 2130969806, 2130969832, 2130969840, 2130969899, 2130969908, 2130969909};
    public static final int[] STYLEABLE_ARRAY_79 = {16843015, 2130968725, 2130968727, 2130968729, 2130968730, 2130968735, 2130968762, 2130968778, 2130969034, 2130969041, 2130970125};
    /**
     * Six ascending values, identical in content to ARRAY_123. Comparing the two arrays needs
     * Arrays.equals, not ==.
     */
    public static final int[] STYLEABLE_ARRAY_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_ARRAY_80 = {2130969900, 2130969901};
    public static final int[] STYLEABLE_ARRAY_81 = {2130968981, 2130968983, 2130968984, 2130968986, 2130969443};
    public static final int[] STYLEABLE_ARRAY_82 = {2130968735, 2130970125};
    /**
     * This two-value pair also appears inside longer arrays: at positions 28 and 29 of ARRAY_101,
     * and at positions 60 and 61 of ARRAY_132. A value's position in this array therefore says
     * nothing about its position in those.
     */
    public static final int[] STYLEABLE_ARRAY_83 = {2130969832, 2130969840};
    public static final int[] STYLEABLE_ARRAY_84 = {2130970041, 2130970042, 2130970043, 2130970095, 2130970096, 2130970097};
    /**
     * Three entries that differ from ARRAY_86 only at position 0 (16843958 here, 16842804 there).
     * Positions 1 and 2 give the same values in both arrays.
     */
    public static final int[] STYLEABLE_ARRAY_85 = {16843958, 16844159, 2130969529};
    public static final int[] STYLEABLE_ARRAY_86 = {16842804, 16844159, 2130969529};
    public static final int[] STYLEABLE_ARRAY_87 = {2130968814, 2130969436};
    public static final int[] STYLEABLE_ARRAY_88 = {2130969549, 2130969551, 2130969699, 2130969918, 2130970063};
    public static final int[] STYLEABLE_ARRAY_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Two ascending values, so Arrays.binarySearch works on it. Searching for 16843161 returns 1.
     * Searching for an absent 16843000 returns -2, which encodes insertion point 1. On an array
     * not kept in ascending order, binarySearch results are undefined.
     */
    public static final int[] STYLEABLE_ARRAY_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_ARRAY_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968628, 2130968907, 2130969182, 2130969183, 2130969708, 2130969847, 2130970085};
    public static final int[] STYLEABLE_ARRAY_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969770, 2130969911};
    public static final int[] STYLEABLE_ARRAY_92 = {2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649};
    public static final int[] STYLEABLE_ARRAY_93 = {2130968632, 2130968635, 2130968991, 2130969689, 2130969691, 2130969737, 2130969776, 2130969777, 2130969778, 2130970104};
    public static final int[] STYLEABLE_ARRAY_94 = {2130969711, 2130969714};
    public static final int[] STYLEABLE_ARRAY_95 = {2130968638, 2130968944, 2130969449, 2130969650, 2130969690, 2130969851};
    public static final int[] STYLEABLE_ARRAY_96 = {2130968960, 2130969450};
    public static final int[] STYLEABLE_ARRAY_97 = {2130969967, 2130969968, 2130969969};
    public static final int[] STYLEABLE_ARRAY_98 = {16843093, 16843097, 16843173, 2130969575, 2130969832};
    /**
     * 14 ascending entries, at positions 0 to 13; any constant at 14 or more throws here. It
     * shares 2130969406, 2130969411, 2130969412, 2130969418, 2130969432 and 2130969634 with
     * ARRAY_101, each at a different position in the two arrays.
     */
    public static final int[] STYLEABLE_ARRAY_99 = {2130968661, 2130969013, 2130969405, 2130969406, 2130969411, 2130969412, 2130969416, 2130969417, 2130969418, 2130969430, 2130969431, 2130969432, 2130969441, 2130969634};
}
