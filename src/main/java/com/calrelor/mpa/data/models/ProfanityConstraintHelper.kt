/*
 * Rejects free text that contains a listed profane word or phrase, unless the response carries the
 * page's skip flag. validate splits the text on single spaces and builds every run of up to
 * maxPhraseWords consecutive words. It lowercases each run and looks it up in profaneWords. It
 * stops at the first hit and returns an error built from the constraint's message and type. A null
 * result means the text passed or was not checked.
 */
package com.calrelor.mpa.data.models

import com.calrelor.coreext.data.Survey
import com.calrelor.coreext.data.answer.SurveyResponse
import com.calrelor.nre.data.constraint.ConstraintContext
import com.calrelor.nre.data.constraint.ConstraintError
import com.calrelor.nre.data.constraint.StringConstraintHelper

/**
 * Checks free text by looking up each space-separated word, and each run of such words,
 * lowercased, in profaneWords.
 */
class ProfanityConstraintHelper : StringConstraintHelper<ProfanityConstraint>() {

    /**
     * Returns null without checking when the string is null or empty, when context or constraint
     * is null, or when ProfanityConstraint.skipCheck reports the flag for this question's page.
     */
    override fun validate(
        context: ConstraintContext?,
        constraint: ProfanityConstraint?,
        string: String?,
    ): ConstraintError? {
        string?.let{
            if (string.isNotEmpty() && context != null && constraint != null) {
                val questionId = context.field.id
                // These casts throw ClassCastException if the context holds another document or
                // input type.
                val survey = context.document as Survey
                val response = context.documentInput as SurveyResponse
                if (!ProfanityConstraint.skipCheck(questionId, survey, response)) {
                    // check for profanity for each word and each run of words joined by spaces
                    val words = string.split(" ")
                    // maxPhraseWords is 4 because "f u c k" and "s h i t" are the longest entries.
                    // For "a b c" this yields "a", "a b", "a b c", "b", "b c", "c", so a text of n
                    // words gives at most 4n runs.
                    val phrases = words.indices.flatMap { start ->
                        (start until minOf(words.size, start + maxPhraseWords)).map { end ->
                            words.subList(start, end + 1).joinToString(" ")
                        }
                    }
                    for (word in phrases) {
                        // Only the lookup is lowercased, so "SHIT" matches "shit". The original
                        // string is still reported in the error.
                        if (word.lowercase() in profaneWords) {
                            // Returns on the first matching run. The error carries the whole
                            // input, not the run that matched.
                            return ConstraintError.make(
                                constraint.errorMessage,
                                ConstraintError.Type.string(string),
                                constraint.type
                            )
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Entries must equal a whole lowercased word, or a whole run of space-separated words, to
     * match; a prefix or a substring never counts.
     */
    companion object {
        // Words that fail the check
        private val profaneWords = setOf(
            // a_
            "a_s_s", "anal", "apeshit", "arse", "arses", "ass", "asses", "asshole", "assholes",
            // b_
            "b!tch", "b!tches", "b00b", "b00bs", "b0ner", "balls", "ballsack", "ballsacks", "bastard", "bastards", "batshit",
            "bdsm", "bestiality", "biatch", "bimbo", "bimbos", "bitch", "bitches", "bitching", "bloody",
            "blow job", "blow jobs", "blowjob", "blowjobs", "bollock", "bollocks", "bollok", "boner", "boob", "boobs",
            "booob", "booobs", "boooob", "boooobs", "booooob", "booooobs", "boooooob", "boooooobs",
            "bootlip", "bootlips", "bugger", "bum", "butt", "buttplug", "buttplugs", "butts",
            // c_
            "c0ck", "c0cks", "chink", "chinks", "clit", "cock", "cocks", "coon", "crap", "crappy",
            "cum", "cunilingus", "cunillingus", "cunt", "cuntboy", "cuntboys", "cunts",
            // d_
            "d!ck", "d!ck", "d1ck", "d1ck", "damn", "dick", "dickgirl", "dickgirls", "dicks", "dike", "dikes",
            "dildo", "dildos", "dipshit", "dipshits", "douche", "douchebag", "douchebags", "douches", "dyke", "dykes",
            // e_
            "erotic", "erotism",
            // f_
            "f u c k", "f@g", "f4g", "fag", "faggot", "faggots", "fags", "fart", "farts", "fcuk",
            "feck", "felching", "fellate", "fellatio", "femboi", "femboy", "femboys",
            "flange", "fuck", "fucker", "fuckhead", "fucking", "fucks", "fucktards", "fudge packer", "fudge packers",
            "fudgepacker", "fudgepackers",
            // g_
            "gaylord", "gaylords", "god damn", "goddamn",
            // h_
            "hell", "hentai", "homo", "homos", "horny",
            // i_
            "incest",
            // j_
            "jack off", "jackass", "jack-off", "jerk", "jizz",
            // k_
            "knob end", "knobend", "kunt",
            // l_
            "lesbo",
            // m_
            "m0f0", "masturbate", "masturbation", "milf", "milfs", "mofo", "mofos", "mothafucka", "mothafuckin",
            "motherfucker", "motherfuckers", "motherfuckin", "motherfucking", "muff",
            // n_
            "negro", "nigg3r", "nigga", "niggah", "niggaz", "nigger", "niggers",
            // p_
            "p0rn", "pedo", "pedos", "piss", "poo", "poof", "poofs", "porn", "pornos",
            "prick", "pricks", "pube", "pubes", "pussi", "pussies", "pussy", "pussyboy", "pussyboys",
            // r_
            "rape", "rapes", "raping", "retard",
            // s_
            "s h i t", "s hit", "s_h_i_t", "sh!t", "sh1t", "shemale", "shemales",
            "shit", "shitbag", "shitface", "shitfaced", "shits", "shitty", "skank", "skanks", "slanteye", "slanteyes",
            "slut", "sluts", "smeg", "smegma", "smut", "smutty", "sucks", "swastika", "swastikas",
            // t_
            "t1tties", "tit", "titties", "titty", "tosser", "trannies", "tranny", "turd", "twat", "twink", "twinks", "twinkie", "twinkies",
            // v_
            "vag",
            // w_
            "wank", "wanks", "whore", "whores", "whored", "willy", "willies",
            // emoji
            "🖕"
        )

        // Largest number of space-separated words in any entry
        private val maxPhraseWords = profaneWords.maxOf { it.split(" ").size }
    }
}
