/*
 * Holds a list of sorters with one selected by index and an order kept for the whole group.
 * setSortOrder pushes that order into every sorter held at that moment.
 */
package pro.zensatro.zensatro.support.sorters;

import java.util.ArrayList;
import java.util.List;

public class SorterCollection<T> {

    private List<Sorter<T>> sorters = new ArrayList<>();

    private int selectedIndex = -1;

    private Sorter.Sort sortOrder = Sorter.Sort.ASCENDING;

    public SorterCollection(Sorter<T>... sorters) {
        for (Sorter<T> sorter : sorters) {
            addSorter(sorter);
        }
        if (sorters.length > 0) selectedIndex = 0;
    }

    public void addSorter(Sorter<T> sorter) {
        // Null and already-held sorters are skipped, with duplicates judged by equals.
        if (sorter == null || sorters.contains(sorter)) return;
        sorters.add(sorter);
    }

    /**
     * Removing keeps selectedIndex within the list, falling back to the last sorter or -1 if empty.
     */
    public void removeSorter(Sorter<T> sorter) {
        if (!sorters.contains(sorter)) return;
        sorters.remove(sorter);
        // Later sorters shift down on removal, so with three sorters and index 1 selected,
        // removing the first leaves index 1 pointing at what was the third.
        if (selectedIndex >= sorters.size()) selectedIndex = sorters.size() - 1;
    }

    public void setSortOrder(Sorter.Sort order){
        sortOrder = order;
        // Sorters added afterwards keep their own order, which may differ from this field.
        for (Sorter<T> s : sorters) {
            s.setSortOrder(sortOrder);
        }
    }

    public void selectSorter(int index) {
        // Only the upper bound is checked: with three sorters, index 3 is ignored, while -1 is
        // accepted and makes getCurrentSorter return null.
        if (index > sorters.size() - 1) return;
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Sorter<T> getCurrentSorter() {
        if (selectedIndex < 0) return null;
        return sorters.get(selectedIndex);
    }

    public List<Sorter<T>> getSorters() {
        // Returns the live list, so changes made through it bypass the null and duplicate checks.
        return sorters;
    }

    public Sorter.Sort getSortOrder() {
        return sortOrder;
    }

    public boolean isAscending(){
        return sortOrder == Sorter.Sort.ASCENDING;
    }

    public boolean isDescending(){
        return sortOrder == Sorter.Sort.DESCENDING;
    }

    public void setDescending(){
        setSortOrder(Sorter.Sort.DESCENDING);
    }

    public void setAscending(){
        setSortOrder(Sorter.Sort.ASCENDING);
    }
}
