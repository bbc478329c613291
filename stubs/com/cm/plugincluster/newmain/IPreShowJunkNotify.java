// Stand-in for the host's callback interface that receives a junk scan's size.
package com.cm.plugincluster.newmain;

public interface IPreShowJunkNotify {
    void notify(long junkSize, boolean fromAlarm);
}
