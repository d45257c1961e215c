/*
 * Defines the single dispatch entry point, which routes an int message with an untyped parameter
 * to one of the managers named by ManagerType and returns an untyped result. The nested interfaces
 * hold only int constants, grouped as kinds, types and codes; Marker holds none.
 */
package io.dcloud.common.core;

/**
 * 向各管理器分发消息的接口及其常量。
 */
public interface Handler2{

	interface Flags {
		int KIND_0 = 0;
		int KIND_1 = 1;
		int KIND_2 = 2;
		int KIND_3 = 3;
		int KIND_4 = 4;
		int KIND_5 = 5;
		int KIND_6 = 6;
		int KIND_7 = 7;
		int KIND_8 = 8;
		int KIND_9 = 9;
		int KIND_10 = 10;	
	}

	interface Types{
		
		int TYPE_0 = 0;
		int TYPE_1 = 1;
		int TYPE_2 = 2;
		int TYPE_3 = 3;
		int TYPE_4 = 4;
		int TYPE_5 = 5;
		int TYPE_6 = 6;
		int TYPE_7 = 7;	
		int TYPE_8 = 8;
		int TYPE_9 = 9;
		int TYPE_10 = 10;
		int TYPE_11 = 11;
		int TYPE_12 = 12;
		int TYPE_13 = 13;
		int TYPE_14 = 14;
		int TYPE_15 = 15;	
		int TYPE_16 = 16;
		int TYPE_17 = 17;
		int TYPE_18= 18;
	}


	interface Codes {
		int CODE_NEG1	= -1;
		int CODE_0 = 0;
		int CODE_1 = 1;
		int CODE_2 = 2;
		int CODE_3 = 3;
		int CODE_4 = 4;
		int CODE_5 = 5;
		int CODE_6 = 6;
		int CODE_7 = 7;
		int CODE_8 = 8;
		int CODE_9 = 9;
		int CODE_10 = 10;
		int CODE_11 = 11;
		int CODE_12 = 12;
		int CODE_13 = 13;
		int CODE_14 = 14;

		int CODE_16 = 16;		
		int CODE_17 = 17;
		int CODE_18 = 18;
		int CODE_19 = 19;
		int CODE_20 = 20;
		int CODE_21 = 21;
		int CODE_22 = 22;
		int CODE_23 = 23;
		int CODE_24 = 24;
        int CODE_25 = 25;
        int CODE_26 = 26;
        int CODE_27 = 27;
        int CODE_28 = 28;
        int CODE_29 = 29;
        int CODE_30 = 30;
        int CODE_31 = 31;
        int CODE_32 = 32;
        int CODE_33 = 33;

        int CODE_40 = 40;
        int CODE_41 = 41;
        int CODE_42 = 42;
        int CODE_43 = 43;
        int CODE_44 = 44;
    }

	interface Marker {
	}
	
	/**
	 * Implementing this one interface brings every constant from the four groups into scope
	 * without qualification; the groups overlap in value, so KIND_3, TYPE_3 and CODE_3 are all 3
	 * and cannot be told apart at run time.
	 */
	interface AllConstants extends Types, Flags, Marker, Codes{
	}
	
	static enum ManagerType{
		/**AppMgr*/
		AppMgr,
		/**NetMgr*/
		NetMgr,
		/**FeatureMgr*/
		FeatureMgr,
		/**WindowMgr*/
		WindowMgr,
		
	}
	/** 分发的接口
	 * @param receiver 接收消息的管理器
	 * @param msg 消息码
	 * @param parameter 消息码携带的参数。
	 */
	Object dispatch(ManagerType receiver, int msg, Object parameter);
}
