/*
 * Plain holder with public fields and two getters; it declares no constructor, so every field
 * starts null until assigned.
 */
package app.model;

/**
 * One home menu entry (equipment, fast or commonly used widget).
 */
public class MenuItem {
        public String title;
        public String icon;
        public String type;
        public String kindCode;
        public String path;
        public String url;
        public String scheme;
        /**
         * Badge over a fast/commonly-used entry, "" for none.
         */
        public String badgeText;
        /**
         * Number of open items over an equipment entry, "" for none.
         */
        public String count;

        /**
         * Both getters return the field as it is, so they give null, not "", when the field was
         * never set.
         */
        public String getBadgeText() {
                return badgeText;
        }

        public String getCount() {
                return count;
        }
    }
