/*
 * Wraps a help-center article as a non-bold row titled with the article's title, and bases
 * equality, hash and text form only on that article.
 */
package app.help

import com.calrelor.mpa.data.models.HelpCenterArticle

class HelpCenterArticleItem(val article: HelpCenterArticle) : SupportItem(
        article.title,
        false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpCenterArticleItem) return false

        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }

    override fun toString(): String {
        return "HelpCenterArticleItem(article=$article)"
    }
}
