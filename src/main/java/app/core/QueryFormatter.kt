package app.core

/**
 * A utility object to format query documents
 */
internal object QueryFormatter {

    /**
     * Replaces each whitespace character, together with the spaces following it, by a single space.
     *
     * @param queryDocument The document to format
     */
    @JvmStatic
    fun collapseWhitespace(queryDocument: String): String {
        // Each match is one whitespace character plus following spaces, so "a\n  b" becomes "a b";
        // two tabs still give two spaces.
        return queryDocument.replace("\\s *".toRegex(), " ")
    }
}
