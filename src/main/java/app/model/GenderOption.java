/*
 * Plain holder with only public fields and the implicit no-argument constructor; iconRes and
 * selected default to 0 and every other field to null until assigned.
 */
package app.model;

/**
 * A selectable row: a Mine menu entry (menu* fields, shown through title, iconUrl/iconRes,
 * phoneNumber and redCount), or a choice in a picker (label/text, value/name/code, selected).
 */
public class GenderOption {
        public String menuName;
        public String menuImage;
        public String menuPath;
        public String menuSchemeKind;
        public String menuUri;
        public String badge;
        public String title;
        public String phoneNumber;
        public String phone;
        public int iconRes;
        public String iconUrl;
        public String redCount;

        public String label;
        public String text;
        public String value;
        public String name;
        public String code;
        /**
         * selected is an int rather than a boolean, so callers compare it with a number.
         */
        public int selected;
    }
