/*
 * Replacement for the it.neokree.materialtabs tab strip, which no registry serves. A small working
 * strip of text tabs with only the members this app calls.
 */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
