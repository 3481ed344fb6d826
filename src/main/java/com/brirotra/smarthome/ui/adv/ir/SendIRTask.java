/*
 * A thread that makes one SDK call for one key: mode 0 sends the stored code with irApply, mode 1
 * learns it with irLearn, and any other mode does nothing.
 */
package com.brirotra.smarthome.ui.adv.ir;

import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class SendIRTask extends Thread
{
    private int mode;
    private Device dev;
    private int index;
    
    public SendIRTask(int m, Device d, int i)
    {
        mode = m;
        dev = d;
        index = i;
    }
    
    @Override
    public void run()
    {
        super.run();
        if (mode == 0)
        {
            APIImpl.getInstance().irApply(dev, index);
        }
        else if (mode == 1)
        {
             APIImpl.getInstance().irLearn(dev, index);
        }
    }
}
