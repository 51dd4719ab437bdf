/*
 * One callback, which receives the clicked item's position as an int.
 */
package by.garvobex.minsk.servicetech.adapter;

public interface OnItemClickListener {

  void onItemClick(int position);

}
