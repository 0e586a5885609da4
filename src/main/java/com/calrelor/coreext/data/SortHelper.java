package com.calrelor.coreext.data;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Helper class used by randomization. Used to add random, flip and rotate functionality to
 * a List of Objects.
 *
 */
public class SortHelper {

    public static final  String TEXT_ASC = "textasc";
    public static final  String TEXT_DESC = "textdesc";
    public static final  String RANDOM = "random";
    public static final  String FLIP = "flip";
    public static final  String ROTATE ="rotate";

    public enum SortType {Random, Flip, Ascending, Descending}

    //-------------------------- Constructor --------------------

    public SortHelper() {
    }

    //-------------------------- Public Interface --------------------

    // to implement this, implement a getKey method that returns the string to be sorted
    // by when this option is enabled. Otherwise if not sorting, this is not used.

    public interface Item {
        /**
         * Read only by Ascending and Descending sorts.
         */
        String getKey();

        /**
         * Fixed items keep their index while the others are reordered around them.
         */
        default boolean isFixed() {
            return false;
        }
    }

    /**
     * Takes a list of SortItems and sorts according to list criteria
     * @param items the items to sort
     * @param type the type of sort
     * @param lastFixed whether to keep the last element left after {@code firstFixed} is applied in place
     * @param firstFixed whether to keep the last element of the list in place
     */
    public void sort(List<Item> items, SortType type, boolean lastFixed, boolean firstFixed) {

        Item firstItem = null;
        Item lastItem = null;
        // items kept in place are taken off the end of the list and put back after sorting
        if(firstFixed){
            // Removing the last element twice keeps the tail intact. For [a,b,c,d] with both
            // flags, d and then c come off, [a,b] is sorted, and c then d are added back. An empty
            // list with either flag throws.
            firstItem = items.remove(items.size() - 1);
        }
        if(lastFixed){
            lastItem = items.remove(items.size() - 1);
        }
        List<Item> sortedItems = extractSortItems(items);

        switch(type){

            case Ascending:
                // Uses the default-locale Collator.
                Collections.sort(sortedItems, (s1, s2) -> Collator.getInstance().compare(s1.getKey(), s2.getKey()));
                break;
            case Descending:
                Collections.sort(sortedItems, (s1, s2) -> Collator.getInstance().compare(s2.getKey(), s1.getKey()));
                break;
            case Flip:
                Random r = new Random();
                // Reverses the movable items about half of the time.
                if(r.nextInt(2) == 0){
                    Collections.reverse(sortedItems);
                }
                break;
            case Random:
                Collections.shuffle(sortedItems);
                break;
        }

        insertSortItems(items, sortedItems);

        if(lastItem != null){
            items.add(lastItem);
        }
        if(firstItem != null){
            items.add(firstItem);
        }

    }

    /**
     * Rotates a list of SortItems
     * @param items the items to rotate
     * @param rotateBy the offset for the rotate; a negative offset shuffles instead
     */
    public void rotate(List<Item> items, int rotateBy) {

        List<Item> sortedItems = extractSortItems(items);

        if (rotateBy < 0) {
            Collections.shuffle(sortedItems);
        } else {
            // For example, 3 movable items with rotateBy 4 gives 1, so [a,b,c] becomes [b,c,a]. If
            // no item is movable, there is nothing to rotate.
            if (sortedItems.isEmpty()) {
                return;
            }
            rotateBy = rotateBy % sortedItems.size();

            // The early return leaves items exactly as they were.
            if (rotateBy == 0) {
                //no need to rotate at all
                return;
            }

            for (int i = 0; i < rotateBy; i++) {
                Item item = sortedItems.remove(0);
                sortedItems.add(item);
            }
        }

        insertSortItems(items,sortedItems);
    }

    /**
     * Movable items keep their relative order.
     */
    List<Item> extractSortItems(List<Item> items) {

        List<Item> sortedItems = new ArrayList<>();
        for (Item item : items) {

            if (!item.isFixed()) {
                sortedItems.add(item);
            }
        }
        return sortedItems;
    }

    /**
     * Movable slots are refilled in order from sortedItems, which this empties; both lists hold
     * the same movable items, so their counts match.
     */
    void insertSortItems(List<Item> items, List<Item> sortedItems) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (!item.isFixed()) {
                item = sortedItems.remove(0);
                items.set(i, item);
            }
        }
    }

}
