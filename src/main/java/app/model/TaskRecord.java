/*
 * Holds one attribute item: a Long id, label, value and unit Strings, and equipmentTaskId.
 * TaskDetail.getAttItems lists these rows by matching EquipmentTaskId to the task's id.
 */
package app.model;

public class TaskRecord {
        public Long id;
        public String attItemLabel;
        public String attItemValue;
        public String attItemUnit;
        public String equipmentTaskId;

        public TaskRecord(Long id, String attItemLabel, String attItemValue,
                String attItemUnit, String equipmentTaskId) {
            this.id = id;
            this.attItemLabel = attItemLabel;
            this.attItemValue = attItemValue;
            this.attItemUnit = attItemUnit;
            this.equipmentTaskId = equipmentTaskId;
        }

        public TaskRecord() {
        }
    }
