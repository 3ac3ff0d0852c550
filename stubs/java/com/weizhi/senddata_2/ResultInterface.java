/* Stand-in for the config kit's callback: receives the server's answer, or null without one. */
package com.weizhi.senddata_2;

public interface ResultInterface {
	void result(Infos infos);
}
