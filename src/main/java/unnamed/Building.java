/*
 * Holds strategy floors and reserve floors; each floor has a title, a label and a list of
 * inventory entries, and Inventory has no fields. No field is initialized, so every getter returns
 * null until its setter runs. Lists are returned as the same references, so callers share them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告自动策略配置：每层（Floor）是一个策略，标题为策略 ID，库存为策略表
 */
public class Building {
    private List<Floor> floors;
    private List<Floor> reserveFloors;

    public List<Floor> getFloors() {
        return floors;
    }

    public void setFloors(List<Floor> floors) {
        this.floors = floors;
    }

    public List<Floor> getReserveFloors() {
        return reserveFloors;
    }

    public void setReserveFloors(List<Floor> reserveFloors) {
        this.reserveFloors = reserveFloors;
    }

    public static class Floor {
        private String title;
        private String label;
        private ArrayList<Inventory> inventories;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public ArrayList<Inventory> getInventories() {
            return inventories;
        }

        public void setInventories(ArrayList<Inventory> inventories) {
            this.inventories = inventories;
        }
    }

    public static class Inventory {
    }
}
