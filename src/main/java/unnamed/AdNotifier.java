package unnamed;

import java.util.Observable;

public class AdNotifier extends Observable {

    public void notifyObservers(AdSlotInfo info) {
        setChanged();
        super.notifyObservers(info);
    }
}
