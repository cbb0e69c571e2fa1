/*
 * Wraps a single work type name String behind a getter and setter.
 */
package com.evberio.employ.entity.net;

public class TypeName
{
    private String workTypeName;

    public String getWorkTypeName()
    {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName)
    {
        this.workTypeName = workTypeName;
    }
}
