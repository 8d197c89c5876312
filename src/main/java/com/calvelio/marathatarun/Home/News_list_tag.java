/*
 * Groups five collections under one object: arrays of magazine, news, favourite and sample entries
 * plus a single tag-name object, each with a plain getter and setter. Setters store the given
 * reference and getters return it, so a caller's later change to an array shows through here.
 */
package com.calvelio.marathatarun.Home;

public class News_list_tag {
    private Magzine_list[] magzine_list;

    private News_tag[] news_tag;

    /**
     * The one single-object field; every field here stays null until its setter is called.
     */
    private Tag_name tag_name;

    private Fav_news_list[] fav_news_list;

    private Samplemagzine[] samplemagzine;

    public Magzine_list[] getMagzine_list() {
        return magzine_list;
    }

    public void setMagzine_list(Magzine_list[] magzine_list) {
        this.magzine_list = magzine_list;
    }

    public News_tag[] getNews_tag() {
        return news_tag;
    }

    public void setNews_tag(News_tag[] news_tag) {
        this.news_tag = news_tag;
    }

    public Tag_name getTag_name() {
        return tag_name;
    }

    public void setTag_name(Tag_name tag_name) {
        this.tag_name = tag_name;
    }

    public Fav_news_list[] getFav_news_list() {
        return fav_news_list;
    }

    public void setFav_news_list(Fav_news_list[] fav_news_list) {
        this.fav_news_list = fav_news_list;
    }

    public Samplemagzine[] getSamplemagzine() {
        return samplemagzine;
    }

    public void setSamplemagzine(Samplemagzine[] samplemagzine) {
        this.samplemagzine = samplemagzine;
    }

    @Override
    public String toString() {
        // The four arrays print as type and identity hash rather than their elements, because Java
        // arrays do not override toString.
        return "ClassPojo [magzine_list = " + magzine_list + ", news_tag = " + news_tag + ", tag_name = " + tag_name + ", fav_news_list = " + fav_news_list + ", samplemagzine = " + samplemagzine + "]";
    }
}
