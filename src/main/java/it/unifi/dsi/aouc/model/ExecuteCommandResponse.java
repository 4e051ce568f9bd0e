/*
 * Response wrapper for executeCommand, carrying its boolean outcome.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeCommandResponse", propOrder = {
    "result"
})
public class ExecuteCommandResponse 
{
	
	// Because this is a primitive, an unset result is written as false rather than left out.
	protected boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean value) {
        this.result = value;
    }
	
}
