// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: only what src/ calls.
package com.actions.ibluz.manager;

public interface IRadioManager {

    void setOnRadioUIChangedListener(BluzManagerData.OnRadioUIChangedListener listener);

    void setBand(int band);

    void select(int channel);
}
