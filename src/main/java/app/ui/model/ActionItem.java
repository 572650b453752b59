/*
 * Abstract action holding an id and count, which subclasses apply to a SupportSQLiteDatabase.
 */
package app.ui.model;

import db.sqlite.SupportSQLiteDatabase;

public abstract class ActionItem {
    public final int id;
    public final int count;

    public ActionItem(int actionId, int count) {
        this.id = actionId;
        this.count = count;
    }

    public abstract void apply(SupportSQLiteDatabase target);
}
