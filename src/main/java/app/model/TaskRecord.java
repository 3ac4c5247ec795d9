package app.model;

public class TaskRecord {
        public Long id;
        public String name;
        public String category;
        public String description;
        public String status;

        /**
         * Arguments follow field order. The four trailing Strings can be swapped and still
         * compile.
         */
        public TaskRecord(Long id, String name, String category,
                String description, String status) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.description = description;
            this.status = status;
        }

        public TaskRecord() {
        }
    }
