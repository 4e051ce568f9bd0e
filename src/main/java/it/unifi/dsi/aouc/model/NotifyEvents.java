/*
 * Empty request wrapper for notifyEvents, which takes no parameters.
 */
package it.unifi.dsi.aouc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notifyEvents")
public class NotifyEvents 
{
}
