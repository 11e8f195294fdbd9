/*
 * Wrapper holding a list of Article objects in the field article.
 */
package com.calratra.radiopeanut.mvp.modle;

import java.util.List;

public class ArticleList {
    public List<Article> article;
}
