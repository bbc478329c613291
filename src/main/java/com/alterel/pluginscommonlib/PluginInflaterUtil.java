package com.alterel.pluginscommonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflater for a plugin's layouts: the plugin's own view classes are loaded with the plugin's
 * class loader, framework views as usual.
 */
public class PluginInflaterUtil implements LayoutInflater.Factory {

    private final ClassLoader loader;

    private PluginInflaterUtil(ClassLoader loader) {
        this.loader = loader;
    }

    public static LayoutInflater getInflater(Context context, ClassLoader loader) {
        // A clone, so the factory set here does not land on the context's shared inflater, which
        // can take a factory only once.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory(new PluginInflaterUtil(loader));
        return inflater;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Bare names such as TextView are framework views; null lets the inflater add the
        // framework prefix itself.
        if (name.indexOf('.') < 0) {
            return null;
        }
        try {
            // Inflation needs the (Context, AttributeSet) constructor; a class without it falls
            // through to the null below.
            return (View) loader.loadClass(name).getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // the inflater's own way is tried next
            return null;
        }
    }
}
