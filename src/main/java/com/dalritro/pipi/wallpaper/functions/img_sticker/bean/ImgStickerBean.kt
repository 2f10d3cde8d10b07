package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

// A sticker is a material whose layoutInfos are its layers (type 1 picture, type 2 cut-out)
typealias ImgStickerBean = MaterialBean
