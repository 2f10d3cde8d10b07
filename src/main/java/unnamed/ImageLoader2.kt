package unnamed

typealias ImageLoader2 = com.bumptech.glide.Glide
