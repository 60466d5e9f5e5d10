/*
 * Result holder with check, content, file_id and url strings. The nested info object carries
 * idcard, name and age.
 */
package com.caldalor.pharmacy.model;

public class IDCardSBResult {
    public String check;
    public String content;
    public String file_id;
    public String url;

    public IDCardPerson info;

    public static class IDCardPerson {
        public String idcard;
        public String name;
        public String age;
    }
}
