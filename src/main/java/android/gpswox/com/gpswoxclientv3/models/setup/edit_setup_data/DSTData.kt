package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

import com.google.gson.annotations.SerializedName

/** Daylight saving: the kinds of rule the user can pick. */
data class DSTData(@SerializedName("dst_types") val dstTypes: List<DstType> = emptyList())

/** A kind of daylight-saving rule and the fields (sent under `name`) the user fills in for it. */
data class DstType(val id: String = "", val title: String = "", val fields: List<DstField> = emptyList())

data class DstField(val name: String = "", val title: String = "")
