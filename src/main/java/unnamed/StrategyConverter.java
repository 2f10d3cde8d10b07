/*
 * Turns an auto strategy into a Building.Floor titled with the strategy id, holding one empty
 * Inventory per strategy table. Table contents are not copied; for example, three tables yield
 * three default inventories.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/**
 * 本地策略表转成策略配置中的一层：每张表一条库存
 */
public class StrategyConverter {

    public static Building.Floor convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        Building.Floor floor = new Building.Floor();
        floor.setTitle(strategy.getStrategyId());
        ArrayList<Building.Inventory> inventories = new ArrayList<>();
        for (int i = 0; i < strategy.getAdAutoStrategyTablesList().size(); i++) {
            inventories.add(new Building.Inventory());
        }
        floor.setInventories(inventories);
        return floor;
    }
}
