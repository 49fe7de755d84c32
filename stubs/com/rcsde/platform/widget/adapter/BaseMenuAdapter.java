/* Stand-in for the platform library that the app is built on: the base of the drawer's menu adapters. */
package com.rcsde.platform.widget.adapter;

import android.widget.BaseAdapter;

public abstract class BaseMenuAdapter extends BaseAdapter {
}
