/*
 * Replacement for ActiveAndroid's Select (ActiveAndroid is not served by any registry):
 * new Select().from(Type.class).where(sql, args...).execute() reads the matching rows as models.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }
}
