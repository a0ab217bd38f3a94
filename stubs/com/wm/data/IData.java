// Stand-in for the host server's data pipeline type.
package com.wm.data;

public interface IData {
}
