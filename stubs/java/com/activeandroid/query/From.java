/*
 * Replacement for ActiveAndroid's From (ActiveAndroid is not served by any registry): the table
 * and the condition of a query; its values are bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private String where;
    private String[] args = new String[0];

    From(Class<T> type) {
        this.type = type;
    }

    public From<T> where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return this;
    }

    public List<T> execute() {
        return Model.query(type, where, args);
    }
}
