package com.selravo.cgj.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of one kind of change (see ObservableHelper) that tells its CustomObservers.
 */
public abstract class CustomObservable {

    private final List<CustomObserver> mObservers = new ArrayList<>();

    public synchronized void addObserver(CustomObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void deleteObserver(CustomObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Calls update(object, getType()) on every observer.
     */
    public void notifyObservers(Object object) {
        List<CustomObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers);
        }
        for (CustomObserver observer : observers) {
            observer.update(object, getType());
        }
    }

    /**
     * The ObservableHelper type of this source.
     */
    public abstract int getType();
}
