/*
 * Seeds a small data set straight into SQLite for screen tests: two KIN_GRO groups, three items,
 * two units, three UNI_CHG rows, two KIN_INF rows, two currencies, two customers, two stores and
 * two points. catalogue returns the helper it wrote through, so a test can keep reading or writing
 * the same tables.
 */
package com.privotix.smasoft.mas3;

import android.content.Context;

/** Imported data put straight into SQLite through DBsqllite, as Getdb puts it. */
final class Local {
    private Local() {
    }

    static DBsqllite catalogue(Context context) {
        DBsqllite db = new DBsqllite(context);
        db.insert_KIN_GRO(1, "مواد", "", 1);
        db.insert_KIN_GRO(2, "منظفات", "", 1);
        // Items 1 and 2 go in group 1 and item 3 in group 2, matching the two KIN_GRO rows above.
        item(db, 1, "ارز", 1);
        item(db, 2, "سكر", 1);
        item(db, 3, "صابون", 2);
        db.insert_UNI_KIN(1, "كيس", "");
        db.insert_UNI_KIN(2, "كرتون", "");
        // Each UNI_CHG row has a distinct text in its sixth column, 628001 to 628003, so a lookup
        // by that text can tell the rows apart.
        db.insert_UNI_CHG(1, 1, 1, 1, 0, "628001", 0, 0, 0, 0, 0);
        db.insert_UNI_CHG(1, 1, 2, 10, 0, "628002", 0, 0, 0, 0, 0);
        db.insert_UNI_CHG(2, 1, 1, 1, 0, "628003", 0, 0, 0, 0, 0);
        db.insert_KIN_INF(1, 1, 2, 1, 900, 1000, 0, "", "", 0, 1, 0, 0, 0, 0, 0);
        db.insert_KIN_INF(1, 1, 2, 2, 6, 7, 0, "", "", 0, 1, 0, 0, 0, 0, 0);
        db.insert_SYS_CUR(1, "ريال", "", 1, 1, 1, "", "", "", 1, "", "");
        db.insert_SYS_CUR(2, "دولار", "", 1, 1, 1, "", "", "", 1, "", "");
        // The customer numbers in the second column are 101 and 102; the bills seeded by the tests
        // name 101.
        db.insert_CUSTOMERS(1, 101, "عميل نقدي", "", "", "", "", "", 0, 0, 0, 0, 0, "", "", 1, 0, 0, 2, "", "", 0, 0, 0, "", "", 0);
        db.insert_CUSTOMERS(2, 102, "عميل اجل", "", "", "", "", "", 0, 0, 0, 0, 0, "", "", 1, 0, 0, 2, "", "", 0, 0, 0, "", "", 0);
        db.insert_STO_INF(1, 201, "المخزن", "", "", "", 0, 0, 0, "", "", 1, 0);
        db.insert_STO_INF(2, 202, "الفرع", "", "", "", 0, 0, 0, "", "", 1, 0);
        db.insert_POI_SEL(1, "نقطة 1", "", 301, "", 0, "", 1, "", 1, 1, 0, 0);
        db.insert_POI_SEL(2, "نقطة 2", "", 302, "", 0, "", 2, "", 1, 1, 0, 0);
        return db;
    }

    /**
     * Sets only id, name and group. Every other MAT_KIN column is empty text or 0, except column
     * 12, which is 1.
     */
    private static void item(DBsqllite db, int id, String name, int group) {
        db.insert_MAT_KIN(id, name, "", group, "", "", 0, 0, "", "", 0, 1, 0, 0, 0, "", 0, 0, 0, "", 0, "", "");
    }
}
