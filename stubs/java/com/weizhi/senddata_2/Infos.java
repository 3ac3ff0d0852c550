/* Stand-in for the config kit's answer: what the configuration server says for a channel. */
package com.weizhi.senddata_2;

public class Infos {
	public String sdkType;
	public String MM_appid;
	public boolean UIType;
}
