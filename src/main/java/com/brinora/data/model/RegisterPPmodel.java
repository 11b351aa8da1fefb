/*
 * Holds age and height range strings, both starting as "", and a list of MemberPartnerInfoModel
 * entries. It implements Serializable but declares no serialVersionUID.
 */
package com.brinora.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterPPmodel implements Serializable {

	public String ageFrmTo = "";
	public String getAgeFrmTo() {
		return ageFrmTo;
	}

	public void setAgeFrmTo(String ageFrmTo) {
		this.ageFrmTo = ageFrmTo;
	}

	public String getHghtFrmTo() {
		return hghtFrmTo;
	}

	public void setHghtFrmTo(String hghtFrmTo) {
		this.hghtFrmTo = hghtFrmTo;
	}

	public String hghtFrmTo = "";
	/**
	 * Null until the setter is called. The setter stores the reference it is given rather than a
	 * copy, so later changes to that list are seen here.
	 */
	public ArrayList<MemberPartnerInfoModel> mMemberPartnerInfoModel;

	public ArrayList<MemberPartnerInfoModel> getmMemberPartnerInfoModel() {
		return mMemberPartnerInfoModel;
	}

	public void setmMemberPartnerInfoModel(
			ArrayList<MemberPartnerInfoModel> partnerInfoModels) {
		mMemberPartnerInfoModel = partnerInfoModels;
	}

	

}
