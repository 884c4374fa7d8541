/*
 * Gives each distinct key an int in first-seen order, starting at 0. The map is created lazily on
 * the first lookup.
 */
package org.ellalix.widget.pulltorefreshrecycleview.viewtype;

import java.util.HashMap;

public class ObjectIndexMap {
    private HashMap<Object, Integer> indexMap;


    public int indexOf(Object key) {
        if (indexMap==null){
            indexMap=new HashMap<>();
        }
        if (!indexMap.containsKey(key))
            indexMap.put(key,indexMap.size());
        return indexMap.get(key);
    }


}
