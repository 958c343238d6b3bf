/*
 * Gallery item with no fields of its own beyond those of Content.
 */
package br.com.cylefen.extranoticias.models.solr;

public class PhotoGallery extends Content {

    private static final long serialVersionUID = 4524115630534817310L;

    public PhotoGallery(){
        super();
    }
}
