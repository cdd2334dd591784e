/*
 * Factory interface whose one method supplies a holder of type Holder.
 */
package com.work.adapter;

/**
 * 自动创建ViewHolder，这样就不必手动写ViewHolder
 *
 */
public interface CBViewHolderCreator<Holder> {
	public Holder createHolder();
}
