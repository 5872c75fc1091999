/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class UnStandardPayOrderBean implements Serializable {
}
