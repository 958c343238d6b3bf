/*
 * One block of a news body: text, an image, a banner or line-break marker, or a News reference,
 * plus its position; isEmpty holds when none of these is set.
 */
package br.com.cylefen.extranoticias.models.solr;

import java.io.Serializable;

public class NewsContent implements Serializable {

    private static final long serialVersionUID = -259987419717429557L;

    public boolean isBanner = false;
    public boolean isBreakLine = false;
    public String text;
    public Image image;
    public News news;
    public int position;

    public boolean isEmpty() {
        return this.text == null && this.image == null && !this.isBanner && !this.isBreakLine;
    }
}
