/*
 * Holds a list of content ids and renders them comma-joined for a URL, so [3, 7] gives "3,7", and
 * null or empty gives "".
 */
package br.com.cylefen.extranoticias.models.solr;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {

    private static final long serialVersionUID = -5673996560230540774L;
    public List<Integer> ids;

    public Page(List<Integer> ids){
        this.ids = ids;
    }

    public String toUrl(){
        return (ids == null  || ids.size() < 1) ? "" : TextUtils.join(",", ids);
    }
}
